/*
 * Exposes the account-management HTTP API under the userMange path as thin Spring endpoints that
 * pass bound request data straight to injected services. Edits for every user kind go through
 * UserAccountService, together with an editType, the account data, the kind-specific data and the
 * base-info data. Batch deletes, single lookups and paged listings go to the service for that
 * kind. Account state changes (enable, disable, lock, unlock, password reset) go to
 * UserAccountService. Four import endpoints feed an uploaded spreadsheet through a per-kind
 * EasyExcel listener and return what that listener reports. Writes, plus the account-to-userId
 * lookup, are answered through the inherited handleResult, while reads and id generation are
 * wrapped with ResultMapper.ok.
 */
package com.edu.uum.user.controller;

import com.alibaba.excel.EasyExcel;
import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.common.util.PubUtils;
import com.edu.common.util.message.ResultUtils;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.user.excel.common.DataConvertUtils;
import com.edu.uum.user.excel.listener.EmployImportListener;
import com.edu.uum.user.excel.listener.PatriarchImportListener;
import com.edu.uum.user.excel.listener.StudentImportListener;
import com.edu.uum.user.excel.listener.TeacherImportListener;
import com.edu.uum.user.model.dto.EmployDto;
import com.edu.uum.user.model.dto.EmployQueryDto;
import com.edu.uum.user.model.dto.OfficialsDto;
import com.edu.uum.user.model.dto.OfficialsQueryDto;
import com.edu.uum.user.model.dto.OperationDto;
import com.edu.uum.user.model.dto.OperationQueryDto;
import com.edu.uum.user.model.dto.PatriarchDto;
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.dto.StudentDto;
import com.edu.uum.user.model.dto.StudentQueryDto;
import com.edu.uum.user.model.dto.SystemAdminDto;
import com.edu.uum.user.model.dto.SystemAdminQueryDto;
import com.edu.uum.user.model.dto.TeacherDto;
import com.edu.uum.user.model.dto.TeacherQueryDto;
import com.edu.uum.user.model.dto.UserAccountDto;
import com.edu.uum.user.model.dto.UserAccountForAppDeleteDto;
import com.edu.uum.user.model.dto.UserAccountForAppDto;
import com.edu.uum.user.model.dto.UserBaseInfoDto;
import com.edu.uum.user.model.excel.EmployImport;
import com.edu.uum.user.model.excel.PatriarchImport;
import com.edu.uum.user.model.excel.StudentImport;
import com.edu.uum.user.model.excel.TeacherImport;
import com.edu.uum.user.model.vo.EmployVo;
import com.edu.uum.user.model.vo.OfficialsVo;
import com.edu.uum.user.model.vo.OperationVo;
import com.edu.uum.user.model.vo.PatriarchVo;
import com.edu.uum.user.model.vo.StudentVo;
import com.edu.uum.user.model.vo.SystemAdminVo;
import com.edu.uum.user.model.vo.TeacherVo;
import com.edu.uum.user.service.EmployService;
import com.edu.uum.user.service.OfficialsService;
import com.edu.uum.user.service.OperationService;
import com.edu.uum.user.service.PatriarchService;
import com.edu.uum.user.service.StudentService;
import com.edu.uum.user.service.SystemAdminService;
import com.edu.uum.user.service.TeacherService;
import com.edu.uum.user.service.UserAccountService;
import com.edu.uum.user.service.UserBaseInfoService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.v3.oas.annotations.media.Content;
import io.swagger.v3.oas.annotations.media.Schema;
import io.swagger.v3.oas.annotations.parameters.RequestBody;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * The produces setting applies to every mapping, so all responses are declared as JSON. It
 * constrains only the response side, so form posts and multipart uploads are still accepted as
 * input.
 */
@RestController
@Api(tags = "账号管理",value = "用户账号")
@RequestMapping(value = "userMange", produces = MediaType.APPLICATION_JSON_VALUE)
public class UserManageController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(UserManageController.class);

    /**
     * Handles edits for all kinds, the account state changes, password resets and the mini-program
     * operations. The per-kind services below handle deletion, lookup, listing and import.
     */
    @Resource
    private UserAccountService userAccountService;
    @Resource
    private EmployService employService;
    @Resource
    private TeacherService teacherService;
    @Resource
    private StudentService studentService;
    @Resource
    private PatriarchService patriarchService;
    @Resource
    private OfficialsService officialsService;
    @Resource
    private SystemAdminService systemAdminService;
    @Resource
    private OperationService operationService;
    /**
     * Like userBaseInfoService, dataConvertUtils and resultUtils, this is used here only as a
     * constructor argument for the import listeners.
     */
    @Resource
    private DictDataService dictDataService;
    @Resource
    private UserBaseInfoService userBaseInfoService;
    @Resource
    private DataConvertUtils dataConvertUtils;
    @Resource
    private ResultUtils resultUtils;

    @ApiOperation("生成用户id")
    @PostMapping({"/generateUserId"})
    public ResultVo<Long> generateUserId() {
        // Nothing is stored here; each call returns a fresh value from PubUtils.snowFlakeId
        // wrapped by ResultMapper.ok.
        return ResultMapper.ok(PubUtils.snowFlakeId());
    }

    @ApiOperation("编辑教师")
    @PostMapping("/editTeacherAccount")
    public ResultVo<Boolean> editTeacherAccount(String editType, @Valid UserAccountDto userAccountDto,
                                                @Valid TeacherDto teacherDto, @Valid UserBaseInfoDto userBaseInfoDto){
        // Spring binds all three DTOs from the same request parameters, so a parameter whose name
        // matches a field in two DTOs fills both. @Valid runs bean validation on each DTO before
        // this body. With no BindingResult parameter, a failure raises a binding exception and the
        // service is never called. editType is forwarded exactly as received.
        return handleResult(userAccountService.editTeacherAccount(editType, userAccountDto, teacherDto, userBaseInfoDto));
    }

    @ApiOperation("批量删除教师")
    @PostMapping("/deleteTeacherInfoByUserIds")
    public ResultVo<Boolean> deleteTeacherInfoByUserIds(String userIds){
        // userIds arrives as one unparsed string; splitting and checking it is left to the
        // service, so a null or empty value reaches it unchanged.
        return handleResult(teacherService.deleteTeacherInfoByUserIds(userIds));
    }

    @ApiOperation("编辑学生")
    @PostMapping("/editStudentAccount")
    public ResultVo<Boolean> editStudentAccount(String editType, @Valid UserAccountDto userAccountDto,
                                                @Valid StudentDto studentDto, @Valid UserBaseInfoDto userBaseInfoDto){
        // Same binding and validation as editTeacherAccount, with StudentDto as the kind-specific
        // part.
        return handleResult(userAccountService.editStudentAccount(editType, userAccountDto, studentDto, userBaseInfoDto));
    }

    @ApiOperation("批量删除教师")
    @PostMapping({"/deleteStudentInfoByUserIds"})
    public ResultVo<Boolean> deleteStudentInfoByUserIds(String userIds){
        // Goes to studentService rather than userAccountService, like every batch delete here;
        // userIds is passed through unparsed.
        return handleResult(studentService.deleteStudentInfoByUserIds(userIds));
    }

    @ApiOperation("编辑家长")
    @PostMapping("/editPatriarchAccount")
    public ResultVo<Boolean> editPatriarchAccount(String editType, @Valid UserAccountDto userAccountDto,
                                                  @Valid PatriarchDto patriarchDto, @Valid UserBaseInfoDto userBaseInfoDto){
        // Same binding and validation pattern as the other edit endpoints, with PatriarchDto as
        // the kind-specific part.
        return handleResult(userAccountService.editPatriarchAccount(editType, userAccountDto, patriarchDto, userBaseInfoDto));
    }

    @ApiOperation("批量删除家长")
    @PostMapping({"/deletePatriarchInfoByUserIds"})
    public ResultVo<Boolean> deletePatriarchInfoByUserIds(String userIds){
        // Forwards the raw userIds string to patriarchService.
        return handleResult(patriarchService.deletePatriarchInfoByUserIds(userIds));
    }

    @ApiOperation("编辑其他人员")
    @PostMapping("/editEmployAccount")
    public ResultVo<Boolean> editEmployAccount(String editType, @Valid UserAccountDto userAccountDto,
                                               @Valid EmployDto employDto, @Valid UserBaseInfoDto userBaseInfoDto){
        // Same pattern as the other edits, using EmployDto.
        return handleResult(userAccountService.editEmployAccount(editType, userAccountDto, employDto, userBaseInfoDto));
    }

    @ApiOperation("批量删除其他人员")
    @PostMapping({"/deleteEmployInfoByUserIds"})
    public ResultVo<Boolean> deleteEmployInfoByUserIds(String userIds){
        // Forwards the raw userIds string to employService.
        return handleResult(employService.deleteEmployInfoByUserIds(userIds));
    }

    @ApiOperation("编辑行政人员")
    @PostMapping("/editOfficialsAccount")
    public ResultVo<Boolean> editOfficialsAccount(String editType, @Valid UserAccountDto userAccountDto,
                                                  @Valid OfficialsDto officialsDto, @Valid UserBaseInfoDto userBaseInfoDto){
        // Same pattern as the other edits, using OfficialsDto.
        return handleResult(userAccountService.editOfficialsAccount(editType, userAccountDto, officialsDto, userBaseInfoDto));
    }

    @ApiOperation("批量删除行政人员")
    @PostMapping({"/deleteOfficialsInfoByUserIds"})
    public ResultVo<Boolean> deleteOfficialsInfoByUserIds(String userIds){
        // Forwards the raw userIds string to officialsService.
        return handleResult(officialsService.deleteOfficialsInfoByUserIds(userIds));
    }

    @ApiOperation("编辑系统管理员")
    @PostMapping("/editSystemAdminAccount")
    public ResultVo<Boolean> editSystemAdminAccount(String editType, @Valid UserAccountDto userAccountDto,
                                                    @Valid SystemAdminDto systemAdminDto, @Valid UserBaseInfoDto userBaseInfoDto){
        // Same pattern as the other edits, using SystemAdminDto.
        return handleResult(userAccountService.editSystemAdminAccount(editType, userAccountDto, systemAdminDto, userBaseInfoDto));
    }

    @ApiOperation("批量删除系统管理员")
    @PostMapping({"/deleteSystemAdminInfoByUserIds"})
    public ResultVo<Boolean> deleteSystemAdminInfoByUserIds(String userIds){
        // Forwards the raw userIds string to systemAdminService.
        return handleResult(systemAdminService.deleteSystemAdminInfoByUserIds(userIds));
    }

    @ApiOperation("编辑运营人员")
    @PostMapping("/editOperationAccount")
    public ResultVo<Boolean> editOperationAccount(String editType, @Valid UserAccountDto userAccountDto,
                                                  @Valid OperationDto operationDto, @Valid UserBaseInfoDto userBaseInfoDto){
        // Same pattern as the other edits, using OperationDto.
        return handleResult(userAccountService.editOperationAccount(editType, userAccountDto, operationDto, userBaseInfoDto));
    }

    @ApiOperation("批量删除运营人员")
    @PostMapping({"/deleteOperationInfoByUserIds"})
    public ResultVo<Boolean> deleteOperationInfoByUserIds(String userIds){
        // Forwards the raw userIds string to operationService.
        return handleResult(operationService.deleteOperationInfoByUserIds(userIds));
    }

    @ApiOperation("教师账号查询")
    @PostMapping({"/listTeacherInfoByCondition"})
    public ResultVo<PageVo<TeacherVo>> listTeacherInfoByCondition(HttpServletRequest request, TeacherQueryDto teacherQueryDto) {
        // The teacher, student and other-staff listings also hand the raw HttpServletRequest to
        // their service. The patriarch, officials, admin and operation listings pass only the
        // query DTO. Paging is built by the service and returned as a PageVo.
        return ResultMapper.ok(teacherService.listTeacherInfoByCondition(request, teacherQueryDto));
    }

    @ApiOperation("单个教师账号查询")
    @PostMapping({"/getTeacherInfoByUserId"})
    public ResultVo<TeacherVo> getTeacherInfoByUserId(Long userId) {
        // userId is an optional request parameter, so a missing value binds to null and is passed
        // on. A non-numeric value fails type conversion before this method runs. ResultMapper.ok
        // wraps whatever the service returns, null included.
        return ResultMapper.ok(teacherService.getTeacherInfoByUserId(userId));
    }

    @ApiOperation(value = "学生账号查询")
    @PostMapping({"/listStudentInfoByCondition"})
    public ResultVo<PageVo<StudentVo>> listStudentInfoByCondition(HttpServletRequest request, StudentQueryDto studentQueryDto ) {
        // Receives the request as well as the query DTO, like the teacher listing.
        return ResultMapper.ok(studentService.listStudentInfoByCondition(request, studentQueryDto));
    }

    @ApiOperation("单个学生账号查询")
    @PostMapping({"/getStudentInfoByUserId"})
    public ResultVo<StudentVo> getStudentInfoByUserId(Long userId) {
        // Same optional userId binding as getTeacherInfoByUserId.
        return ResultMapper.ok(studentService.getStudentInfoByUserId(userId));
    }

    @ApiOperation("家长账号查询")
    @PostMapping("/listPatriarchByCondition")
    public ResultVo<PageVo<PatriarchVo>> listPatriarchByCondition(PatriarchQueryDto patriarchQueryDto) {
        // No request object is passed here, so the service filters from the DTO alone.
        return ResultMapper.ok(patriarchService.listPatriarchByCondition(patriarchQueryDto));
    }

    @ApiOperation("单个家长账号查询")
    @PostMapping({"/getPatriarchByUserId"})
    public ResultVo<PatriarchVo> getPatriarchByUserId(Long userId) {
        // Same optional userId binding as the other single lookups.
        return ResultMapper.ok(patriarchService.getPatriarchByUserId(userId));
    }

    @ApiOperation("其他人员账号查询")
    @PostMapping({"/listEmployByCondition"})
    public ResultVo<PageVo<EmployVo>> listEmployByCondition(HttpServletRequest request, EmployQueryDto employQueryDto) {
        // Receives the request alongside the DTO, like the teacher and student listings.
        return ResultMapper.ok(employService.listEmployByCondition(request, employQueryDto));
    }

    @ApiOperation("单个其他人员账号查询")
    @PostMapping({"/getEmployByUserId"})
    public ResultVo<EmployVo> getEmployByUserId(Long userId) {
        // Same optional userId binding as the other single lookups.
        return ResultMapper.ok(employService.getEmployByUserId(userId));
    }

    @ApiOperation("行政人员账号查询")
    @PostMapping({"/listOfficialsByCondition"})
    public ResultVo<PageVo<OfficialsVo>> listOfficialsByCondition(OfficialsQueryDto officialsQueryDto) {
        // DTO-only listing, like the patriarch one.
        return ResultMapper.ok(officialsService.listOfficialsByCondition(officialsQueryDto));
    }

    @ApiOperation("单个行政人员账号查询")
    @PostMapping({"/getOfficialsByUserId"})
    public ResultVo<OfficialsVo> getOfficialsByUserId(Long userId) {
        // Same optional userId binding as the other single lookups.
        return ResultMapper.ok(officialsService.getOfficialsByUserId(userId));
    }

    @ApiOperation("系统管理员账号查询")
    @PostMapping({"/listSystemAdminByCondition"})
    public ResultVo<PageVo<SystemAdminVo>> listSystemAdminByCondition(SystemAdminQueryDto systemAdminQueryDto) {
        // DTO-only listing.
        return ResultMapper.ok(systemAdminService.listSystemAdminByCondition(systemAdminQueryDto));
    }

    @ApiOperation("单个系统管理员账号查询")
    @PostMapping({"/getSystemAdminByUserId"})
    public ResultVo<SystemAdminVo> getSystemAdminByUserId(Long userId) {
        // Same optional userId binding as the other single lookups.
        return ResultMapper.ok(systemAdminService.getSystemAdminByUserId(userId));
    }

    @ApiOperation("运营人员账号查询")
    @PostMapping({"/listOperationByCondition"})
    public ResultVo<PageVo<OperationVo>> listOperationByCondition(OperationQueryDto operationQueryDto) {
        // DTO-only listing.
        return ResultMapper.ok(operationService.listOperationByCondition(operationQueryDto));
    }

    @ApiOperation("单个运营人员账号查询")
    @PostMapping({"/getOperationByUserId"})
    public ResultVo<OperationVo> getOperationByUserId(Long userId) {
        // Same optional userId binding as the other single lookups.
        return ResultMapper.ok(operationService.getOperationByUserId(userId));
    }

    @ApiOperation("启用帐号")
    @PostMapping({"/enableUserAccount"})
    public ResultVo<Boolean> enableUserAccount(String userIds) {
        // Unlike deletes, state changes go to userAccountService for any user kind, with the raw
        // userIds string.
        return handleResult(userAccountService.enableUserAccount(userIds));
    }

    @ApiOperation("停用帐号")
    @PostMapping({"/disabledUserAccount"})
    public ResultVo<Boolean> disabledUserAccount(String userIds) {
        // Counterpart of enableUserAccount, with the same raw userIds string.
        return handleResult(userAccountService.disabledUserAccount(userIds));
    }

    @ApiOperation("锁定帐号")
    @PostMapping({"/lockUserAccount"})
    public ResultVo<Boolean> lockUserAccount(String userIds, Integer minutes) {
        // minutes is an Integer bound from the request, so it is null when the parameter is absent
        // and is forwarded as null.
        return handleResult(userAccountService.lockUserAccount(userIds, minutes));
    }

    @ApiOperation("解锁账号")
    @PostMapping({"/unLockUserAccount"})
    public ResultVo<Boolean> unLockUserAccount(String userIds) {
        // Takes no duration and forwards only the userIds string.
        return handleResult(userAccountService.unLockUserAccount(userIds));
    }

    @ApiOperation("重置账号密码")
    @PostMapping({"/resetUserPwd"})
    public ResultVo<Boolean> resetUserPwd(String userType, String userIds) {
        // userType is forwarded alongside the ids, so one call can target only the ids of a single
        // user type.
        return handleResult(userAccountService.resetUserPwd(userType, userIds));
    }

    @ApiOperation("教师导入")
    @PostMapping("/teacherBatchImport")
    public ResultVo teacherBatchImport(@RequestBody(content = @Content(mediaType = MediaType.APPLICATION_OCTET_STREAM_VALUE, schema = @Schema(type = "string", format = "binary"))) @Valid @RequestPart("file") MultipartFile file,
                                       HttpServletRequest request,
                                       TeacherQueryDto teacherQueryDto, String importType) throws IOException {
        // A listener is built per request rather than injected, so the request, query DTO and
        // importType it holds belong to this upload alone.
        TeacherImportListener teacherImportListener = new TeacherImportListener(teacherService, dictDataService,
                userBaseInfoService, dataConvertUtils, resultUtils, request, teacherQueryDto, importType);
        // sheet() with no argument selects the first sheet, and doRead parses it synchronously,
        // mapping each row to TeacherImport and handing it to the listener. importResult is
        // therefore called only after every row has been passed on. An IOException from
        // getInputStream propagates out of the method.
        EasyExcel.read(file.getInputStream(), TeacherImport.class, teacherImportListener).sheet().doRead();
        return teacherImportListener.importResult();
    }

    @ApiOperation("学生导入")
    @PostMapping("/studentBatchImport")
    public ResultVo studentBatchImport(@RequestBody(content = @Content(mediaType = MediaType.APPLICATION_OCTET_STREAM_VALUE, schema = @Schema(type = "string", format = "binary"))) @Valid @RequestPart("file") MultipartFile file,
                                       HttpServletRequest request,
                                       StudentQueryDto studentQueryDto, String importType) throws IOException {
        // Same construction order as the teacher listener: the request comes before the query DTO.
        StudentImportListener studentImportListener = new StudentImportListener(studentService, dictDataService,
                userBaseInfoService, dataConvertUtils, resultUtils, request, studentQueryDto, importType);
        // Reads the first sheet as StudentImport rows before asking the listener for its result.
        EasyExcel.read(file.getInputStream(), StudentImport.class, studentImportListener).sheet().doRead();
        return studentImportListener.importResult();
    }

    @ApiOperation("家长导入")
    @PostMapping("/patriarchBatchImport")
    public ResultVo patriarchBatchImport(@RequestBody(content = @Content(mediaType = MediaType.APPLICATION_OCTET_STREAM_VALUE, schema = @Schema(type = "string", format = "binary"))) @Valid @RequestPart("file") MultipartFile file,
                                         HttpServletRequest request,
                                         PatriarchQueryDto patriarchQueryDto, String importType) throws IOException {
        // This constructor takes the query DTO before the request, the reverse of the teacher and
        // student listeners, so the argument order must match it.
        PatriarchImportListener patriarchImportListener = new PatriarchImportListener(patriarchService, dictDataService,
                userBaseInfoService, dataConvertUtils, resultUtils, patriarchQueryDto, request, importType);
        // Reads the first sheet as PatriarchImport rows; the result is read only after doRead
        // returns.
        EasyExcel.read(file.getInputStream(), PatriarchImport.class, patriarchImportListener).sheet().doRead();
        return patriarchImportListener.importResult();
    }

    @ApiOperation("其他人员导入")
    @PostMapping("/employBatchImport")
    public ResultVo employBatchImport(@RequestBody(content = @Content(mediaType = MediaType.APPLICATION_OCTET_STREAM_VALUE, schema = @Schema(type = "string", format = "binary"))) @Valid @RequestPart("file") MultipartFile file,
                                      HttpServletRequest request,
                                      EmployQueryDto employQueryDto, String importType) throws IOException {
        // Like the patriarch listener, this one takes the query DTO before the request.
        EmployImportListener employImportListener = new EmployImportListener(employService, dictDataService,
                userBaseInfoService, dataConvertUtils, resultUtils, employQueryDto, request, importType);
        // Reads the first sheet as EmployImport rows; the result is read only after doRead
        // returns.
        EasyExcel.read(file.getInputStream(), EmployImport.class, employImportListener).sheet().doRead();
        return employImportListener.importResult();
    }

    @ApiOperation("小程序编辑学生账号")
    @PostMapping("/editStudentAccountForApp")
    public ResultVo<Boolean> editStudentAccountForApp(@org.springframework.web.bind.annotation.RequestBody UserAccountForAppDto dto) {
        return handleResult(userAccountService.editStudentAccountForApp(dto));
    }

    @ApiOperation("小程序根据账号获取userId")
    @GetMapping("/getUserIdByAccountForApp")
    public ResultVo<Long> getUserIdByAccountForApp(@RequestParam("account") String account) {
        // This is the only GET endpoint. @RequestParam is required by default, so a request
        // without account is rejected before this method runs. The Long result goes through
        // handleResult rather than ResultMapper.ok.
        return handleResult(userAccountService.getUserIdByAccountForApp(account));
    }

    @ApiOperation("小程序删除学生账号")
    @PostMapping("/deleteStudentAccountForApp")
    public ResultVo<Boolean> deleteStudentAccountForApp(@org.springframework.web.bind.annotation.RequestBody UserAccountForAppDeleteDto dto) {
        // Bound from the JSON body like editStudentAccountForApp, and likewise without @Valid, so
        // the DTO reaches the service without bean validation.
        return handleResult(userAccountService.deleteStudentAccountForApp(dto));
    }


}
