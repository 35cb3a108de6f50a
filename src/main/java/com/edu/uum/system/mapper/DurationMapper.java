package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.edu.Duration;

/**
 * 学制 Mapper
 */
public interface DurationMapper extends IBaseMapper<Duration> {
}
