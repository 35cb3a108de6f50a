package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.edu.Stage;

/**
 * 学段 Mapper
 */
public interface StageMapper extends IBaseMapper<Stage> {
}
