/*
 * Serves file downloads for teachers, students, parents and other staff: blank import templates
 * and filtered data exports. Each handler delegates to UserTemplateService, which writes directly
 * to the HttpServletResponse. The class is a plain @Controller and every handler returns void
 * while taking the response, so Spring treats the response as already handled and renders no view.
 * The bytes, headers and file name are whatever the service writes. The class does not extend
 * BaseController, so nothing is wrapped in a ResultVo here.
 */
package com.edu.uum.user.controller;

import com.edu.uum.user.model.dto.EmployQueryDto;
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.dto.StudentQueryDto;
import com.edu.uum.user.model.dto.TeacherQueryDto;
import com.edu.uum.user.service.UserTemplateService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 人员模板下载及数据导出 前端控制器
 * </p>
 *
 */
@Controller
@Api(tags = "账号管理", value = "模板以及人员导出")
@RequestMapping("/userTemplate")
public class UserTemplateController{

    /**
     * The only dependency; every endpoint below is a single delegation to this service, with no
     * checks or conversion in between.
     */
    @Resource
    private UserTemplateService userTemplateService;

    /**
     * 教师模板下载
     */
    @ApiOperation("教师模板下载")
    @PostMapping(value = "/teacherTemplate", produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public void teacherTemplate(TeacherQueryDto teacherQueryDto,
                                HttpServletRequest request,
                                HttpServletResponse response) {
        // The produces setting of octet-stream narrows the mapping, so a request whose Accept
        // header excludes that type is answered with 406 and never reaches this method. Teacher
        // and student templates also receive their query DTO and the request, so template content
        // can depend on the bound fields.
        userTemplateService.teacherTemplate(teacherQueryDto, request, response);
    }

    /**
     * 教师数据导出
     */
    @ApiOperation("教师数据导出")
    @PostMapping(value = "/teacherExport", produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public void teacherExport(TeacherQueryDto teacherQueryDto, HttpServletResponse response) {
        // Exports bind their filter DTO from request parameters rather than a JSON body, and
        // unlike the teacher and student template endpoints they do not pass the request object
        // on.
        userTemplateService.teacherExport(teacherQueryDto, response);
    }

    /**
     * 学生模板下载
     */
    @ApiOperation("学生模板下载")
    @PostMapping(value = "/studentTemplate", produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public void studentTemplate(StudentQueryDto studentQueryDto,
                                HttpServletRequest request,
                                HttpServletResponse response) {
        userTemplateService.studentTemplate(studentQueryDto, request, response);

    }

    /**
     * 学生数据导出
     */
    @ApiOperation("学生数据导出")
    @PostMapping(value = "/studentExport", produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public void studentExport(StudentQueryDto studentQueryDto, HttpServletResponse response) {
        userTemplateService.studentExport(studentQueryDto, response);
    }

    /**
     * 家长模板下载
     */
    @ApiOperation("家长模板下载")
    @PostMapping(value = "/patriarchTemplate", produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public void patriarchTemplate(HttpServletResponse response) {
        // The parent template takes no input, so every call receives the same parameters and the
        // output depends only on the service.
        userTemplateService.patriarchTemplate(response);
    }

    /**
     * 家长数据导出
     */
    @ApiOperation("家长数据导出")
    @PostMapping(value = "/patriarchExport", produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public void patriarchExport(PatriarchQueryDto patriarchQueryDto, HttpServletResponse response) {
        userTemplateService.patriarchExport(patriarchQueryDto, response);
    }

    /**
     * 其他人员模板下载
     */
    @ApiOperation("其他人员模板")
    @PostMapping(value = "/employTemplate", produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public void employTemplate(HttpServletResponse response) {
        // Like the parent template, the template for other staff is built from the response alone,
        // with no query DTO.
        userTemplateService.employTemplate(response);
    }

    /**
     * 其他人员数据导出
     */
    @ApiOperation("其他人员数据导出")
    @PostMapping(value = "/employExport", produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public void employExport(EmployQueryDto employQueryDto, HttpServletResponse response) {
        userTemplateService.employExport(employQueryDto, response);
    }

}
