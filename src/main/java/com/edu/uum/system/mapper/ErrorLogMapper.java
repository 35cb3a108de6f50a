package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.log.ErrorLog;

/**
 * 异常记录
 */
public interface ErrorLogMapper extends IBaseMapper<ErrorLog> {

}
