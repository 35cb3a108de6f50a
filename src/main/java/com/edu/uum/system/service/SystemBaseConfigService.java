/*
 * Contract for the system's base configuration: edit and read the stored record, and expose the
 * defaults loaded from config/base-config.xml, both as a configuration object and as a string map.
 */
package com.edu.uum.system.service;

import com.edu.common.base.xml.BaseConfiguration;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.system.SystemBaseConfigDto;
import com.edu.uum.system.model.entity.system.SystemBaseConfig;
import com.edu.uum.system.model.vo.system.SystemBaseConfigVo;

import java.util.Map;

/**
 * SystemBaseConfig(系统基本配置)表服务接口
 */
public interface SystemBaseConfigService extends BaseService<SystemBaseConfig> {

    Boolean editSystemBaseConfig(SystemBaseConfigDto systemBaseConfigDto);

    SystemBaseConfigVo getSystemBaseConfig();

    /**
     * config/base-config.xml 中的默认配置
     */
    BaseConfiguration getSystemDefaultBaseConfiguration();

    /**
     * String-keyed map form of the default configuration.
     */
    Map<String, String> systemDefaultConfigMap();
}
