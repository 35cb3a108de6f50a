/*
 * Stores, pages, fetches and deletes handle-log records on top of a MyBatis-Plus base service.
 * Incoming DTOs are copied by property name into the entity with CglibUtil and saved through the
 * entity's own insert, while reads copy the stored entity into a view object. Single-record reads
 * and deletes check for a null id before querying, and a read of an absent row becomes a
 * BusinessException instead of a null result.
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
import com.edu.uum.system.mapper.HandleLogMapper;
import com.edu.uum.system.model.dto.log.HandleLogDto;
import com.edu.uum.system.model.dto.log.HandleLogQueryDto;
import com.edu.uum.system.model.entity.log.HandleLog;
import com.edu.uum.system.model.vo.log.HandleLogVo;
import com.edu.uum.system.service.HandleLogService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 *
 * @description: HandleLogService的实现
 */

@Slf4j
@Service
public class HandleLogServiceImpl extends BaseServiceImpl<HandleLogMapper, HandleLog> implements HandleLogService {

    @Override
    public Boolean save(HandleLogDto handleLogDto) {
        // CglibUtil copies properties whose names match, so DTO fields that HandleLog lacks are
        // not carried over.
        HandleLog handleLog = CglibUtil.copy(handleLogDto, HandleLog.class);
        // save always passes ADD, so it only ever inserts and returns the insert's boolean
        // outcome.
        return persist(handleLog, ActionTypeEnum.ADD);
    }

    @Override
    public PageVo<HandleLogVo> list(HandleLogQueryDto handleLogQueryDto) {
        // QueryAnalysis derives the filter conditions from the query DTO against the HandleLog
        // entity; the same DTO then goes to the base list, which returns a PageVo of HandleLogVo.
        QueryWrapper<HandleLog> queryWrapper = QueryAnalysis.getQueryWrapper(HandleLog.class, handleLogQueryDto);
        return super.list(queryWrapper, handleLogQueryDto,HandleLogVo.class);
    }

    @Override
    public HandleLogVo getById(Long id) {
        // Spring's Assert throws IllegalArgumentException with this message when id is null.
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        HandleLog handleLog = super.getById(id);
        // getById gives null for an unknown id, and that is turned into RECORD_NOT_EXIST here.
        if (null == handleLog) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        return CglibUtil.copy(handleLog, HandleLogVo.class);
    }

    @Override
    public Boolean delete(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        // There is no existence check, unlike getById; the base removeById result is returned as
        // is.
        return super.removeById(id);
    }

    /**
     * Chooses insert or updateById by action type; any other type, such as DELETE, is refused with
     * PARAM_ERROR.
     */
    private Boolean persist(HandleLog handleLog, ActionTypeEnum actionTypeEnum) {
        switch (actionTypeEnum) {
            case ADD:
                return handleLog.insert();
            case UPDATE:
                return handleLog.updateById();
            default:
                throw new BusinessException(ErrorCodeEnum.PARAM_ERROR);
        }
    }

}
