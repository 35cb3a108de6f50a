package com.edu.uum.user.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.user.model.dto.TeacherSubjectClassDto;
import com.edu.uum.user.model.dto.TeacherSubjectClassQueryDto;
import com.edu.uum.user.model.entity.TeacherSubjectClass;
import com.edu.uum.user.model.vo.TeacherSubjectVo;

import java.util.Map;

import javax.servlet.http.HttpServletResponse;

/**
 * 班级任课教师服务接口
 */
public interface TeacherSubjectClassService extends BaseService<TeacherSubjectClass> {

    /**
     * 可选的教师任教科目
     */
    PageVo<TeacherSubjectVo> listTeacherSubject(TeacherSubjectClassQueryDto queryDto);

    /**
     * 班级的任课教师
     */
    PageVo<TeacherSubjectVo> listClassTeacherSubject(TeacherSubjectClassQueryDto queryDto);

    /**
     * 设置班级任课教师
     */
    Boolean setTeacherSubject(TeacherSubjectClassDto teacherSubjectClassDto);

    /**
     * 解除班级任课教师
     */
    Boolean dissociateClassTeacherSubject(TeacherSubjectClassDto teacherSubjectClassDto);

    /**
     * 下载班级教师导入模板
     */
    void download(HttpServletResponse response, Long schoolId);

    /**
     * 学校的年级学科：年级名称+学科名称 -> 学科id
     */
    Map<String, Long> listGradeSubjectBySchoolId(Long schoolId);

    /**
     * 学校的班级任课教师：班级id+学科id -> 任课信息
     */
    Map<String, TeacherSubjectVo> listClassTeacherSubject(Long schoolId);
}
