package com.edu.uum.org.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.org.model.entity.zone.SchoolSceneFile;

/**
 * 学校场景附件 Mapper
 */
public interface SchoolSceneFileMapper extends IBaseMapper<SchoolSceneFile> {
}
