/*
 * Starts pushes of parent, teacher and student records to the old basic platform. Each request
 * goes to the matching service, and the service's Boolean outcome is converted by the handleResult
 * method inherited from BaseController. Records are selected in one of three ways: an explicit
 * list of ids read from the JSON body, a single school id read as a request parameter, or, for
 * parents only, no input at all.
 */
package com.edu.uum.user.controller;

import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.user.service.PatriarchService;
import com.edu.uum.user.service.StudentService;
import com.edu.uum.user.service.TeacherService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户表同步 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "同步数据", value = "同步数据")
@RequestMapping(value = "userSyncOldBasic", produces = MediaType.APPLICATION_JSON_VALUE)
public class UserSyncOldBasicController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UserSyncOldBasicController.class);
    /**
     * The three services are the controller's only collaborators; each endpoint makes exactly one
     * call to one of them and keeps no state between requests.
     */
    @Resource
    private PatriarchService patriarchService;

    @Resource
    private TeacherService teacherService;

    @Resource
    private StudentService studentService;

    @ApiOperation("同步家长到旧基础平台")
    @PostMapping("/syncPatriarchToOldBasic")
    public ResultVo<Boolean> syncPatriarchToOldBasic(@RequestBody List<Long> ids) {
        return handleResult(patriarchService.syncPatriarchToOldBasic(ids));
    }

    @ApiOperation("同步所有家长到旧基础平台")
    @PostMapping("/syncAllPatriarchToOldBasic")
    public ResultVo<Boolean> syncAllPatriarchToOldBasic() {
        // Passes a new empty list rather than null, reusing the id-based service method; which
        // parents an empty list selects is decided inside syncPatriarchToOldBasic.
        return handleResult(patriarchService.syncPatriarchToOldBasic(new ArrayList<>()));
    }

    @ApiOperation("同步教师到旧基础平台")
    @PostMapping("/syncTeacherToOldBasic")
    public ResultVo<Boolean> syncTeacherToOldBasic(@RequestBody List<Long> ids) {
        return handleResult(teacherService.syncTeacherToOldBasic(ids));
    }

    @ApiOperation("通过学校同步教师到旧基础平台")
    @PostMapping("/syncTeacherToOldBasicBySchoolId")
    public ResultVo<Boolean> syncTeacherToOldBasicBySchoolId(Long schoolId) {
        // schoolId has no annotation, so it binds as an optional request parameter and arrives as
        // null when omitted; this method forwards it without checking.
        return handleResult(teacherService.syncTeacherToOldBasicBySchoolId(schoolId));
    }

    @ApiOperation("同步学生到旧基础平台")
    @PostMapping("/syncStudentToOldBasic")
    public ResultVo<Boolean> syncStudentToOldBasic(@RequestBody List<Long> ids) {
        return handleResult(studentService.syncStudentToOldBasic(ids));
    }

    @ApiOperation("通过学校同步学生到旧基础平台")
    @PostMapping("/syncStudentToOldBasicBySchoolId")
    public ResultVo<Boolean> syncStudentToOldBasicBySchoolId(Long schoolId) {
        return handleResult(studentService.syncStudentToOldBasicBySchoolId(schoolId));
    }

}
