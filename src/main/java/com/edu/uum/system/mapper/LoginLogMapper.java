package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.log.LoginLog;

/**
 * 登录登出记录
 */
public interface LoginLogMapper extends IBaseMapper<LoginLog> {

}
