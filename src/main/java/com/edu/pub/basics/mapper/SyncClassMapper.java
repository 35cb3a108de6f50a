package com.edu.pub.basics.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.pub.basics.model.entity.SyncClass;

/**
 * 旧基础平台班级中间表 Mapper
 */
public interface SyncClassMapper extends IBaseMapper<SyncClass> {
}
