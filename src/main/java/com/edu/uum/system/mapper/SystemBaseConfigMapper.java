package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.system.SystemBaseConfig;

/**
 * 系统基本配置
 */
public interface SystemBaseConfigMapper extends IBaseMapper<SystemBaseConfig> {

}
