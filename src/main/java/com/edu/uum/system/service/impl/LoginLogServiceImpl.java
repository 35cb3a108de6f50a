/*
 * Saves, pages, reads and deletes login-log records through a MyBatis-Plus base service. A DTO is
 * copied by property name into a LoginLog entity and inserted through the entity's own insert, and
 * reads copy the stored row into a LoginLogVo. Reading or deleting needs a non-null id, and
 * reading an id with no row raises RECORD_NOT_EXIST rather than returning null.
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
import com.edu.uum.system.mapper.LoginLogMapper;
import com.edu.uum.system.model.dto.log.LoginLogDto;
import com.edu.uum.system.model.dto.log.LoginLogQueryDto;
import com.edu.uum.system.model.entity.log.LoginLog;
import com.edu.uum.system.model.vo.log.LoginLogVo;
import com.edu.uum.system.service.LoginLogService;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 *
 * @description: LoginLogService的实现
 */

@Slf4j
@Service
public class LoginLogServiceImpl extends BaseServiceImpl<LoginLogMapper, LoginLog> implements LoginLogService {

    @Override
    public Boolean save(LoginLogDto loginLogDto) {
        // Only properties whose names match between DTO and entity are copied.
        LoginLog loginLog = CglibUtil.copy(loginLogDto, LoginLog.class);
        // The action is fixed to ADD, so this path only inserts; the result is the insert's
        // boolean outcome.
        return persist(loginLog, ActionTypeEnum.ADD);
    }

    @Override
    public PageVo<LoginLogVo> list(LoginLogQueryDto loginLogQueryDto) {
        // Conditions come from the query DTO via QueryAnalysis; the DTO is passed again to the
        // base list, which yields the PageVo of LoginLogVo.
        QueryWrapper<LoginLog> queryWrapper = QueryAnalysis.getQueryWrapper(LoginLog.class, loginLogQueryDto);
        return super.list(queryWrapper, loginLogQueryDto, LoginLogVo.class);
    }

    @Override
    public LoginLogVo getById(Long id) {
        // A null id fails here with IllegalArgumentException before any query runs.
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        LoginLog loginLog = super.getById(id);
        // A missing row becomes a BusinessException so callers never get a null view.
        if (null == loginLog) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        return CglibUtil.copy(loginLog, LoginLogVo.class);
    }

    @Override
    public Boolean delete(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        // No lookup happens first; whatever removeById returns is handed back.
        return super.removeById(id);
    }

    /**
     * ADD inserts and UPDATE updates by id; every other action type is rejected with PARAM_ERROR.
     */
    private Boolean persist(LoginLog loginLog, ActionTypeEnum actionTypeEnum) {
        switch (actionTypeEnum) {
            case ADD:
                return loginLog.insert();
            case UPDATE:
                return loginLog.updateById();
            default:
                throw new BusinessException(ErrorCodeEnum.PARAM_ERROR);
        }
    }

}
