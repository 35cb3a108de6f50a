package com.edu.uum.user.service;

import com.edu.common.core.service.BaseService;
import com.edu.uum.user.model.dto.TeacherSubjectDto;
import com.edu.uum.user.model.entity.TeacherSubjectInfo;

import java.util.List;
import java.util.Map;

/**
 * 教师任教科目服务接口
 */
public interface TeacherSubjectService extends BaseService<TeacherSubjectInfo> {

    /**
     * 批量保存教师任教科目
     */
    Boolean batchSaveTeacherSubject(List<TeacherSubjectInfo> teacherSubjectInfoList);

    /**
     * 保存教师任教科目，已删除的则恢复
     */
    Boolean saveTeacherSubject(TeacherSubjectDto teacherSubjectDto);

    /**
     * 删除教师的任教科目
     */
    Boolean deleteTeacherSubject(Long userId, List<Long> subjectIds);

    /**
     * 学校的教师任教科目：用户id+科目id -> 任教科目id
     */
    Map<String, Long> getTeacherSubjects(Long schoolId);

    /**
     * 新增教师任教科目
     */
    TeacherSubjectInfo saveTeacherSubject(Long userId, Long subjectId);
}
