package com.edu.uum.assets.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.assets.model.entity.Architecture;

/**
 * 学校建筑 Mapper
 */
public interface ArchitectureMapper extends IBaseMapper<Architecture> {
}
