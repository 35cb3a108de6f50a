package com.edu.uum.org.service.impl;

import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.org.mapper.SchoolSceneFileMapper;
import com.edu.uum.org.model.entity.zone.SchoolSceneFile;
import com.edu.uum.org.service.SchoolSceneFileService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 场景 存储空间配置信息 服务实现类
 * </p>
 */
@Service
public class SchoolSceneFileServiceImpl extends BaseServiceImpl<SchoolSceneFileMapper, SchoolSceneFile> implements SchoolSceneFileService {
}
