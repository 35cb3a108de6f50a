package com.edu.pub.basics.service;

import com.edu.pub.basics.model.dto.SyncClassesDto;

import java.util.List;

/**
 * 班级同步到旧基础平台
 */
public interface SyncOldBasicClassService {

    /**
     * 把学校的班级写入旧基础平台的班级中间表
     *
     * @param classes  班级
     * @param schoolId 学校id
     * @return 是否成功
     */
    Boolean syncClasses(List<SyncClassesDto> classes, Long schoolId);
}
