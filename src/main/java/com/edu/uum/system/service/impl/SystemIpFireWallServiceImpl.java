/*
 * Create, read, update, delete and paging service for IP firewall records, built on the shared
 * BaseServiceImpl. save and update both convert the DTO into an entity and pass it to persist,
 * which chooses insert or updateById from the action type. update first loads the existing row, so
 * a missing record raises RECORD_NOT_EXIST before anything is written. delete parses a
 * comma-separated id string, getById adds null and existence checks around the base lookup, and
 * list builds its query conditions from the query DTO.
 */
package com.edu.uum.system.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.system.mapper.SystemIpFireWallMapper;
import com.edu.uum.system.model.dto.system.SystemIpFireWallDto;
import com.edu.uum.system.model.dto.system.SystemIpFireWallQueryDto;
import com.edu.uum.system.model.entity.system.SystemIpFireWall;
import com.edu.uum.system.model.vo.system.SystemIpFireWallVo;
import com.edu.uum.system.service.SystemIpFireWallService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * SystemIpFireWall(系统IP防火墙)表服务接口实现
 *
 */
@Service
public class SystemIpFireWallServiceImpl extends BaseServiceImpl<SystemIpFireWallMapper, SystemIpFireWall> implements SystemIpFireWallService {

    private static final Logger log = LoggerFactory.getLogger(SystemIpFireWallServiceImpl.class);

    /**
     * 保存
     *
     * @param systemIpFireWallDto
     * @return
     */
    @Override
    public Boolean save(SystemIpFireWallDto systemIpFireWallDto) {
        // Builds a fresh entity from the DTO; any id the DTO carries is copied along with the
        // other properties.
        SystemIpFireWall systemIpFireWall = CglibUtil.copy(systemIpFireWallDto, SystemIpFireWall.class);
        return persist(systemIpFireWall, ActionTypeEnum.ADD);
    }

    /**
     * 修改
     *
     * @param systemIpFireWallDto
     * @return
     */
    @Override
    public Boolean update(SystemIpFireWallDto systemIpFireWallDto) {
        Long id = systemIpFireWallDto.getId();
        // Assert.notNull throws IllegalArgumentException with the error code's message when the id
        // is missing.
        Assert.notNull(id, ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        SystemIpFireWall systemIpFireWall = super.getById(id);
        if (null == systemIpFireWall) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        // Copies the DTO's properties onto the loaded entity in place, and that same object is
        // then written by updateById.
        CglibUtil.copy(systemIpFireWallDto, systemIpFireWall);
        return persist(systemIpFireWall, ActionTypeEnum.UPDATE);
    }

    /**
     * 根据ID批量删除
     *
     * @param ids
     * @return
     */
    @Override
    public Boolean delete(String ids) {
        Assert.notNull(ids, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        // Turns "3,7,12" into [3, 7, 12]. Elements are not trimmed, so "3, 7" or an empty element
        // makes Long.parseLong throw NumberFormatException.
        List<Long> idList = Arrays.asList(ids.split(",")).stream()
                .map(id -> Long.parseLong(id))
                .collect(Collectors.toList());
        return removeByIds(idList);
    }

    /**
     * 根据ID获取
     *
     * @param id
     * @return
     */
    @Override
    public SystemIpFireWallVo getById(Long id) {
        // A null id is rejected before any query is run.
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        SystemIpFireWall systemIpFireWall = super.getById(id);
        if (null == systemIpFireWall) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        return CglibUtil.copy(systemIpFireWall, SystemIpFireWallVo.class);
    }

    /**
     * 分页查询
     *
     * @return
     */
    @Override
    public PageVo<SystemIpFireWallVo> list(SystemIpFireWallQueryDto queryDto) {
        // The filter conditions come from the fields set on the query DTO, and the base list
        // method applies its paging.
        QueryWrapper<SystemIpFireWall> queryWrapper = QueryAnalysis.getQueryWrapper(SystemIpFireWall.class, queryDto);
        return super.list(queryWrapper, queryDto, SystemIpFireWallVo.class);
    }

    /**
     * 持久化
     *
     * @param systemIpFireWall
     * @param actionTypeEnum
     * @return
     */
    private Boolean persist(SystemIpFireWall systemIpFireWall, ActionTypeEnum actionTypeEnum) {
        // Uses the entity's own insert and updateById rather than the service methods; any action
        // type other than ADD or UPDATE is rejected with PARAM_ERROR.
        switch (actionTypeEnum) {
            case ADD:
                return systemIpFireWall.insert();
            case UPDATE:
                return systemIpFireWall.updateById();
            default:
                throw new BusinessException(ErrorCodeEnum.PARAM_ERROR);
        }
    }
}
