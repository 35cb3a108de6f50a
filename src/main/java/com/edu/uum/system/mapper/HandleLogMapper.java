package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.log.HandleLog;

/**
 * 操作记录
 */
public interface HandleLogMapper extends IBaseMapper<HandleLog> {

}
