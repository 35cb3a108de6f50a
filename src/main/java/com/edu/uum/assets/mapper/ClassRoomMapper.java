package com.edu.uum.assets.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.assets.model.entity.ClassRoom;

/**
 * 教室管理 Mapper
 */
public interface ClassRoomMapper extends IBaseMapper<ClassRoom> {
}
