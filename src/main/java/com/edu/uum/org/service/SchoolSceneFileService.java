package com.edu.uum.org.service;

import com.edu.common.core.service.BaseService;
import com.edu.uum.org.model.entity.zone.SchoolSceneFile;

/**
 * 学校场景文件服务接口
 */
public interface SchoolSceneFileService extends BaseService<SchoolSceneFile> {
}
