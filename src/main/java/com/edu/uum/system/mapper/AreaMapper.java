package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.region.AreaInfo;

/**
 * 行政区域 Mapper
 */
public interface AreaMapper extends IBaseMapper<AreaInfo> {
}
