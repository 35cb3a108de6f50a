/*
 * Provides checks on single user fields before a save or an update, routing each field to the
 * service that handles it. Alias and account go to UserAccountService; email, id card number and
 * phone go to UserBaseInfoService; staff code goes to TeacherService; student registry code goes
 * to StudentService. Every endpoint takes the userId along with the value and returns the
 * service's Boolean through the inherited handleResult. No checking logic lives in this class.
 */
package com.edu.uum.user.controller;

import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.user.service.StudentService;
import com.edu.uum.user.service.TeacherService;
import com.edu.uum.user.service.UserAccountService;
import com.edu.uum.user.service.UserBaseInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户信息校验 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "账号校验", value = "用户账号")
@RequestMapping(value = "userValidate", produces = MediaType.APPLICATION_JSON_VALUE)
public class UserValidateController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UserValidateController.class);
    @Resource
    private UserAccountService userAccountService;

    @Resource
    private UserBaseInfoService userBaseInfoService;

    @Resource
    private TeacherService teacherService;

    @Resource
    private StudentService studentService;

    @ApiOperation("添加前校验别名")
    @PostMapping("/checkAliasBeforeSave")
    public ResultVo<Boolean> checkAliasBeforeSave(Long userId, String alias) {
        // Neither parameter is annotated, so both bind as optional request parameters and are
        // forwarded as null when omitted. The Save check also receives userId, and the service
        // decides how to use it.
        return handleResult(userAccountService.checkAliasBeforeSave(userId, alias));
    }

    @ApiOperation("修改前校验别名")
    @PostMapping("/checkAliasBeforeUpdate")
    public ResultVo<Boolean> checkAliasBeforeUpdate(Long userId, String alias) {
        // Each Save and Update pair calls two distinct service methods with the same names, and
        // the controller adds nothing to choose between them. The client must call the endpoint
        // that matches whether it is creating or editing the user.
        return handleResult(userAccountService.checkAliasBeforeUpdate(userId, alias));
    }

    @ApiOperation("添加前校验账号")
    @PostMapping("/checkAccountBeforeSave")
    public ResultVo<Boolean> checkAccountBeforeSave(Long userId, String account) {
        // Account has only a Save check; this controller offers no Update endpoint for it.
        return handleResult(userAccountService.checkAccountBeforeSave(userId, account));
    }

    @ApiOperation("添加前校验邮箱")
    @PostMapping("/checkEmailBeforeSave")
    public ResultVo<Boolean> checkEmailBeforeSave(Long userId, String email) {
        // Email, id card number and phone are checked by UserBaseInfoService, not
        // UserAccountService, even though all take the same userId.
        return handleResult(userBaseInfoService.checkEmailBeforeSave(userId, email));
    }

    @ApiOperation("修改前校验邮箱")
    @PostMapping("/checkEmailBeforeUpdate")
    public ResultVo<Boolean> checkEmailBeforeUpdate(Long userId, String email) {
        return handleResult(userBaseInfoService.checkEmailBeforeUpdate(userId, email));
    }

    @ApiOperation("添加前校验证件号")
    @PostMapping("/checkIdCardBeforeSave")
    public ResultVo<Boolean> checkIdCardBeforeSave(Long userId, String idCard) {
        // Id card numbers are passed as the raw string; any trimming or format rule is applied in
        // the service.
        return handleResult(userBaseInfoService.checkIdCardBeforeSave(userId, idCard));
    }

    @ApiOperation("修改前校验证件号")
    @PostMapping("/checkIdCardBeforeUpdate")
    public ResultVo<Boolean> checkIdCardBeforeUpdate(Long userId, String idCard) {
        return handleResult(userBaseInfoService.checkIdCardBeforeUpdate(userId, idCard));
    }

    @ApiOperation("添加前校验手机号")
    @PostMapping("/checkTelPhoneBeforeSave")
    public ResultVo<Boolean> checkTelPhoneBeforeSave(Long userId, String telPhone) {
        // Phone checks follow the same Save and Update split as email and id card.
        return handleResult(userBaseInfoService.checkTelPhoneBeforeSave(userId, telPhone));
    }

    @ApiOperation("修改前校验手机号")
    @PostMapping("/checkTelPhoneBeforeUpdate")
    public ResultVo<Boolean> checkTelPhoneBeforeUpdate(Long userId, String telPhone) {
        return handleResult(userBaseInfoService.checkTelPhoneBeforeUpdate(userId, telPhone));
    }

    @ApiOperation("添加前校验教工号")
    @PostMapping("/checkStaffCodeBeforeSave")
    public ResultVo<Boolean> checkStaffCodeBeforeSave(Long userId, String staffCode) {
        // Staff code is checked by TeacherService, so these two calls depend on that service's
        // bean.
        return handleResult(teacherService.checkStaffCodeBeforeSave(userId, staffCode));
    }

    @ApiOperation("修改前校验教工号")
    @PostMapping("/checkStaffCodeBeforeUpdate")
    public ResultVo<Boolean> checkStaffCodeBeforeUpdate(Long userId, String staffCode) {
        return handleResult(teacherService.checkStaffCodeBeforeUpdate(userId, staffCode));
    }

    @ApiOperation("添加前校验学籍号")
    @PostMapping("/checkNationCodeBeforeSave")
    public ResultVo<Boolean> checkNationCodeBeforeSave(Long userId, String nationCode) {
        // The student registry code, nationCode, is checked by StudentService; like every other
        // endpoint, it forwards its arguments as received.
        return handleResult(studentService.checkNationCodeBeforeSave(userId, nationCode));
    }

    @ApiOperation("修改前校验学籍号")
    @PostMapping("/checkNationCodeBeforeUpdate")
    public ResultVo<Boolean> checkNationCodeBeforeUpdate(Long userId, String nationCode) {
        return handleResult(studentService.checkNationCodeBeforeUpdate(userId, nationCode));
    }

}
