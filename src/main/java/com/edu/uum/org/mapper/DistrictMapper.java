package com.edu.uum.org.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.org.model.entity.region.District;

/**
 * 行政区域 Mapper
 */
public interface DistrictMapper extends IBaseMapper<District> {
}
