package com.edu.uum.user.service;

import com.edu.uum.user.model.dto.EmployQueryDto;
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.dto.StudentQueryDto;
import com.edu.uum.user.model.dto.TeacherQueryDto;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 用户导入模板与导出服务接口
 */
public interface UserTemplateService {

    /**
     * 教职工导入模板
     */
    void teacherTemplate(TeacherQueryDto teacherQueryDto, HttpServletRequest request, HttpServletResponse response);

    /**
     * 导出教职工
     */
    void teacherExport(TeacherQueryDto teacherQueryDto, HttpServletResponse response);

    /**
     * 学生导入模板
     */
    void studentTemplate(StudentQueryDto studentQueryDto, HttpServletRequest request, HttpServletResponse response);

    /**
     * 导出学生
     */
    void studentExport(StudentQueryDto studentQueryDto, HttpServletResponse response);

    /**
     * 家长导入模板
     */
    void patriarchTemplate(HttpServletResponse response);

    /**
     * 导出家长
     */
    void patriarchExport(PatriarchQueryDto patriarchQueryDto, HttpServletResponse response);

    /**
     * 其他人员导入模板
     */
    void employTemplate(HttpServletResponse response);

    /**
     * 导出其他人员
     */
    void employExport(EmployQueryDto employQueryDto, HttpServletResponse response);
}
