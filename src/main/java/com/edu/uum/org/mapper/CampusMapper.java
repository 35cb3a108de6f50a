package com.edu.uum.org.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.org.model.entity.zone.Campus;

/**
 * 校区 Mapper
 */
public interface CampusMapper extends IBaseMapper<Campus> {
}
