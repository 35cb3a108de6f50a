/*
 * Writes Excel downloads to the HTTP response for four groups: teachers, students, parents and
 * other staff. Each template method passes null as the data list, together with an Import class
 * and a write handler built from the dictionary service. The teacher and student handlers also get
 * the subject or grade names of one school. Each export method asks the matching service for rows
 * that fit the query DTO and writes them with an Export class. File names end with the current
 * date, from DateUtils.formatDate for templates and DateUtils.getTodayDate for exports.
 */
package com.edu.uum.user.service.impl;

import com.edu.common.util.PubUtils;
import com.edu.common.util.date.DateUtils;
import com.edu.common.util.excel.ExcelUtil;
import com.edu.common.util.jwt.JwtTokenUtil;
import com.edu.pub.user.model.dto.PubSchoolGradeQueryDto;
import com.edu.pub.user.model.dto.PubSubjectQueryDto;
import com.edu.pub.user.service.PubOrgService;
import com.edu.pub.user.service.PubSystemService;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.user.excel.handler.EmployWriterHandler;
import com.edu.uum.user.excel.handler.PatriarchWriterHandler;
import com.edu.uum.user.excel.handler.StudentWriteHandler;
import com.edu.uum.user.excel.handler.TeacherWriteHandler;
import com.edu.uum.user.model.dto.EmployQueryDto;
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.dto.StudentQueryDto;
import com.edu.uum.user.model.dto.TeacherQueryDto;
import com.edu.uum.user.model.excel.EmployExport;
import com.edu.uum.user.model.excel.EmployImport;
import com.edu.uum.user.model.excel.PatriarchExport;
import com.edu.uum.user.model.excel.PatriarchImport;
import com.edu.uum.user.model.excel.StudentExport;
import com.edu.uum.user.model.excel.StudentImport;
import com.edu.uum.user.model.excel.TeacherExport;
import com.edu.uum.user.model.excel.TeacherImport;
import com.edu.uum.user.service.EmployService;
import com.edu.uum.user.service.PatriarchService;
import com.edu.uum.user.service.StudentService;
import com.edu.uum.user.service.TeacherService;
import com.edu.uum.user.service.UserTemplateService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 人员模板Service业务层实现
 * </p>
 *
 */
@Service
public class UserTemplateServiceImpl implements UserTemplateService {

    private static final Logger log = LoggerFactory.getLogger(UserTemplateServiceImpl.class);

    @Resource
    private DictDataService dictDataService;
    @Resource
    private EmployService employService;
    @Resource
    private TeacherService teacherService;
    @Resource
    private StudentService studentService;
    @Resource
    private PatriarchService patriarchService;
    /**
     * Within this class the JWT helper is used only to recover the school id from the request when
     * the query DTO has none.
     */
    @Resource
    private JwtTokenUtil jwtTokenUtil;
    @Resource
    private PubOrgService pubOrgService;
    @Resource
    private PubSystemService pubSystemService;


    /**
     * 无数据
     * 教师模板
     *
     * @param teacherQueryDto 教师实体
     */
    @Override
    public void teacherTemplate(TeacherQueryDto teacherQueryDto, HttpServletRequest request, HttpServletResponse response) {

        // 设置学校id
        Long schoolId = teacherQueryDto.getSchoolId();
        // When the query carries no schoolId, the school is taken from the request's JWT and
        // written back to the DTO, so the subject lookup uses that school.
        if (PubUtils.isNull(schoolId)) {
            schoolId = jwtTokenUtil.getSchoolId(request);
            teacherQueryDto.setSchoolId(schoolId);
        }
        // 获取学校级别的所有科目
        PubSubjectQueryDto pubSubjectQueryDto = new PubSubjectQueryDto();
        pubSubjectQueryDto.queryUnDelete();
        pubSubjectQueryDto.setSchoolId(schoolId);
        // Each subject is shown as subjectName(stageName). For example, subject 数学 in stage 小学
        // becomes 数学(小学), and this list of strings is handed to TeacherWriteHandler.
        List<String> subjectList = pubSystemService.listSubjectBySchoolId(request, pubSubjectQueryDto)
                .stream().map(pubSubjectVo -> pubSubjectVo.getSubjectName() + "(" + pubSubjectVo.getStageName() + ")") .collect(Collectors.toList());

        // 获取当前日期
        String nowDate = DateUtils.formatDate(new Date());
        // 设置映射字段
        ExcelUtil.writeExcel(response, null, "教师模板" + nowDate, "教师信息", TeacherImport.class, new TeacherWriteHandler(
                dictDataService, subjectList));

    }

    /**
     * 导出教师信息
     */
    @Override
    public void teacherExport(TeacherQueryDto teacherQueryDto, HttpServletResponse response) {
        // Rows come from TeacherService with the DTO's filters as given. Unlike the template, no
        // schoolId fallback from the request is applied here.
        List<TeacherExport> teacherExportList = teacherService.exportTeacherInfoByCondition(teacherQueryDto);
        // 获取当前日期
        String nowDate = DateUtils.getTodayDate();
        // 写出导出文件
        ExcelUtil.writeExcel(response, teacherExportList, "教师数据" + nowDate, "教师信息", TeacherExport.class);
    }


    /**
     * 无数据
     * 学生模板
     *
     * @param studentQueryDto 学生实体
     */
    @Override
    public void studentTemplate(StudentQueryDto studentQueryDto, HttpServletRequest request, HttpServletResponse response) {
        // 设置学校id
        Long schoolId = studentQueryDto.getSchoolId();
        // Uses the same fallback as teacherTemplate: a missing schoolId is taken from the JWT and
        // stored on the DTO before the grade lookup.
        if (PubUtils.isNull(schoolId)) {
            schoolId = jwtTokenUtil.getSchoolId(request);
            studentQueryDto.setSchoolId(schoolId);
        }
        // 获取学年级
        PubSchoolGradeQueryDto pubSchoolGradeQueryDto = new PubSchoolGradeQueryDto();
        // Like the subject query of the teacher template, only grades that are not deleted are
        // listed.
        pubSchoolGradeQueryDto.queryUnDelete();
        pubSchoolGradeQueryDto.setSchoolId(schoolId);
        // Only grade names are kept, in the order the org service returns them, and they are
        // passed to StudentWriteHandler.
        List<String> gradeList = pubOrgService.listSchoolGradeByCondition(request, pubSchoolGradeQueryDto)
                .stream().map(pubSchoolGradeVo -> pubSchoolGradeVo.getGradeName()).collect(Collectors.toList());

        // 获取当前日期
        String nowDate = DateUtils.formatDate(new Date());
        // 设置映射字段
        ExcelUtil.writeExcel(response, null, "学生模板" + nowDate, "学生信息", StudentImport.class, new StudentWriteHandler(
                dictDataService, gradeList));

    }

    /**
     * 导出学生信息
     */
    @Override
    public void studentExport(StudentQueryDto studentQueryDto, HttpServletResponse response) {
        // Student rows are fetched with the DTO as given, with no school fallback, and written
        // under the StudentExport columns.
        List<StudentExport> studentExportList = studentService.exportStudentInfoByCondition(studentQueryDto);
        // 获取当前日期
        String nowDate = DateUtils.getTodayDate();
        // 写出导出文件
        ExcelUtil.writeExcel(response, studentExportList, "学生数据" + nowDate, "学生信息", StudentExport.class);
    }

    /**
     * 无数据
     * 家长模板
     */
    @Override
    public void patriarchTemplate(HttpServletResponse response) {
        // 获取当前日期
        String nowDate = DateUtils.formatDate(new Date());
        // 设置映射字段
        ExcelUtil.writeExcel(response, null, "家长模板" + nowDate, "家长信息", PatriarchImport.class, new PatriarchWriterHandler(
                dictDataService));
    }

    /**
     * Parent export has no school lookup. Rows come from PatriarchService using only the filters
     * in the DTO.
     */
    @Override
    public void patriarchExport(PatriarchQueryDto patriarchQueryDto, HttpServletResponse response) {
        List<PatriarchExport> patriarchExportList = patriarchService.exportPatriarchByCondition(patriarchQueryDto);
        // 获取当前日期
        String nowDate = DateUtils.getTodayDate();
        // 写出导出文件
        ExcelUtil.writeExcel(response, patriarchExportList, "家长数据" + nowDate, "家长信息", PatriarchExport.class);
    }

    /**
     * 其他人员模板
     */
    @Override
    public void employTemplate(HttpServletResponse response) {
        // 获取当前日期
        String nowDate = DateUtils.formatDate(new Date());
        // 设置映射字段
        ExcelUtil.writeExcel(response, null, "其他人员模板" + nowDate, "人员信息", EmployImport.class, new EmployWriterHandler(
                dictDataService));
    }

    /**
     * 导出其他人员数据
     *
     * @param employQueryDto 实体对象
     */
    @Override
    public void employExport(EmployQueryDto employQueryDto, HttpServletResponse response) {
        // Rows come from EmployService with the DTO as given, and they are written to the same
        // sheet name, 人员信息, that employTemplate uses.
        List<EmployExport> employExportList = employService.exportEmployByCondition(employQueryDto);
        // 获取当前日期
        String nowDate = DateUtils.getTodayDate();
        // 写出导出文件
        ExcelUtil.writeExcel(response, employExportList, "其他人员数据" + nowDate, "人员信息", EmployExport.class);
    }
}
