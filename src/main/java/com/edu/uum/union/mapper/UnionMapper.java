/*
 * Mapper for the Union entity, adding nothing beyond IBaseMapper.
 */
package com.edu.uum.union.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.union.model.entity.Union;

public interface UnionMapper extends IBaseMapper<Union> {
}
