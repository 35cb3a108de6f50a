/*
 * Contract for login and logout records: save one, list them with paging, fetch one, and delete by
 * id.
 */
package com.edu.uum.system.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.log.LoginLogDto;
import com.edu.uum.system.model.dto.log.LoginLogQueryDto;
import com.edu.uum.system.model.entity.log.LoginLog;
import com.edu.uum.system.model.vo.log.LoginLogVo;

/**
 * 登录登出记录
 */
public interface LoginLogService extends BaseService<LoginLog> {

    /**
     * Takes a DTO and stores it as a LoginLog entity.
     */
    Boolean save(LoginLogDto loginLogDto);

    PageVo<LoginLogVo> list(LoginLogQueryDto loginLogQueryDto);

    LoginLogVo getById(Long id);

    Boolean delete(Long id);
}
