/*
 * Reads teacher rows from an Excel sheet through EasyExcel callbacks and saves them in batches:
 * invoke buffers each row and calls saveData once the buffer reaches BATCH_COUNT, and
 * doAfterAllAnalysed saves whatever is left. saveData checks each row's account, alias, email,
 * phone, ID card and staff code against one map of values already held by staff users. Rows that
 * pass get their dictionary names turned into codes and are handed to TeacherService as new or
 * updated records. Failed rows become numbered error messages. The counters and errors build up
 * across batches in instance fields, so one listener serves exactly one import, and importResult
 * is read after parsing ends.
 */
package com.edu.uum.user.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.DictTypeEnum;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.excel.listener.ExcelReadListener;
import com.edu.common.util.PubUtils;
import com.edu.common.util.message.ResultUtils;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.user.excel.common.DataConvertUtils;
import com.edu.uum.user.exception.UserErrorCodeEnum;
import com.edu.uum.user.model.dto.TeacherQueryDto;
import com.edu.uum.user.model.excel.TeacherImport;
import com.edu.uum.user.service.TeacherService;
import com.edu.uum.user.service.UserBaseInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

/**
 * @description 文件导入
 */
@Slf4j
public class TeacherImportListener extends AnalysisEventListener<TeacherImport> implements ExcelReadListener {

    private final static String DICT_CACHE_PREFIX = "edu_base_cachesystem_enum_dict_cache";

    /**
     * 请求
     */
    private HttpServletRequest request;

    /**
     * 查询Dto
     */
    private TeacherQueryDto teacherQueryDto;


    /**
     * 用户服务层
     */
    private TeacherService teacherService;

    /**
     * 系统管理-字典数据表
     */
    private DictDataService dictDataService;

    /**
     * 用户基础服务层
     */
    private UserBaseInfoService userBaseInfoService;

    /**
     * 数据转换层
     */
    private DataConvertUtils dataConvertUtils;

    /**
     * 结果返回工具
     */
    private ResultUtils resultUtils;

    /**
     * 导入类型
     */
    private String importType;

    /**
     * 无参构造
     */
    public TeacherImportListener() {
    }

    /**
     * 参数构造
     *
     * @param teacherService
     * @param dictDataService
     * @param userBaseInfoService
     */
    public TeacherImportListener(TeacherService teacherService, DictDataService dictDataService, UserBaseInfoService userBaseInfoService, DataConvertUtils dataConvertUtils, ResultUtils resultUtils, HttpServletRequest request, TeacherQueryDto teacherQueryDto, String importType) {
        // The caller supplies every collaborator and the per-request context (request, query DTO,
        // import type); saveData and importResult depend on all of them, so the no-argument
        // constructor leaves a listener that cannot save.
        this.teacherService = teacherService;
        this.dictDataService = dictDataService;
        this.userBaseInfoService = userBaseInfoService;
        this.dataConvertUtils = dataConvertUtils;
        this.resultUtils = resultUtils;
        this.request = request;
        this.teacherQueryDto = teacherQueryDto;
        this.importType = importType;
    }

    /**
     * 导入的数据集
     */
    private List<TeacherImport> teacherImportList = new ArrayList<>();
    /**
     * 错误数据集
     */
    List<String> errorList = new ArrayList<>();

    /**
     * Number of rows already handed to earlier saveData calls. It is added to the in-batch index
     * so error messages carry the row's position in the whole sheet rather than within the current
     * batch.
     */
    private Integer startIndex = 0;

    /**
     * 处理返回
     */
    private HandleResultVo handleResultVo = new HandleResultVo();

    /**
     * 每解析一行会回调invoke()方法
     * 整个excel解析结束会执行doAfterAllAnalysed()方法
     */
    @Override
    public void invoke(TeacherImport teacherImport, AnalysisContext analysisContext) {
        //日志输出
        log.info("解析到一条数据:{}", JSON.toJSONString(teacherImport));
        //添加到集合中
        teacherImportList.add(teacherImport);
        //校验是否超过 BATCH_COUNT
        if (teacherImportList.size() >= BATCH_COUNT) {
            //写入到数据库中
            saveData();
            //更新startIndex
            this.startIndex += BATCH_COUNT;
            //集合重置
            teacherImportList.clear();
        }
    }

    /**
     * 所有数据解析完成之后会执行doAfterAllAnalysed()方法
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        //写入到数据库中
        saveData();
        //设置返回错误的集合数据
        handleResultVo.setErrorList(errorList);
        //表明解析完成了
        log.info("所有数据解析完成！");
    }

    /**
     * 保存
     */
    private void saveData() {
        //新增集合
        List<TeacherImport> importAddList = new ArrayList<>();
        //更新集合
        List<TeacherImport> importUpdateList = new ArrayList<>();
        //获取字典信息
        Map<String, List<DictDataVo>> dictDataCacheMap = dictDataService.cacheDictByEnum();
        //map对象，key为枚举value，value为枚举集合的map集合
        Map<String, Map<String, String>> dictDataMap = new HashMap<>();
        // Turns the cached dictionary lists into lookup maps, so each dictionary name is resolved
        // with a hash lookup instead of a list scan for every row.
        dictDataCacheMap.forEach((key, dictDataVoList) -> {
            //map对象，key为名称，value为CODE
            Map<String, String> dictValueMap = new HashMap<>();
            // The inner key joins the entry's type directly to its name with no separator, so type
            // "A" and name "B" give key "AB"; convertTeacher's lookups rely on this layout.
            for (DictDataVo dictDataVo : dictDataVoList) {
                //key拼接规则，应用场景|字典值
                dictValueMap.put((dictDataVo.getType() + dictDataVo.getName()), dictDataVo.getCode());
            }
            // The outer key stays the same as the cache's key, so both maps are addressed the same
            // way.
            dictDataMap.put(key, dictValueMap);
        });
        //重复用户账号
        Map<String, Long> propertyByUserTypeMap = userBaseInfoService.queryUserPropertyByUserType(request, GlobalEnum.USER_TYPE.教职工.getValue());
        //覆盖
        if (GlobalEnum.DATA_IMPORT_TYPE.覆盖数据.getValue().equals(importType)) {
            // Overwrite mode: a row whose account or alias already belongs to a staff user updates
            // that user, and every other row is treated as new.
            for (int i = 0; i < teacherImportList.size(); i++) {
                TeacherImport teacherImport = teacherImportList.get(i);
                //身份证、account、手机号、email、别名
                String account = teacherImport.getAccount();
                String alias = teacherImport.getAlias();
                String email = teacherImport.getEmail();
                String telPhone = teacherImport.getTelPhone();
                String idCard = teacherImport.getIdCard();

                //唯一标识
                String staffCode = teacherImport.getStaffCode();
                // All six kinds of value are looked up in the same map, so any value that matches
                // a key of any kind returns that owner's user ID.
                Long userIdByAccount = propertyByUserTypeMap.get(account);
                Long userIdByAlias = propertyByUserTypeMap.get(alias);
                Long userIdByEmail = propertyByUserTypeMap.get(email);
                Long userIdByTelPhone = propertyByUserTypeMap.get(telPhone);
                Long userIdByIdCard = propertyByUserTypeMap.get(idCard);
                Long userIdByStaffCode = propertyByUserTypeMap.get(staffCode);


                // A row is routed to the update path when either its account or its alias is
                // already taken. A row matched only by its alias has no account ID to compare
                // against, so the alias check below always reports it as a conflict.
                if (PubUtils.isNotNull(userIdByAccount) || PubUtils.isNotNull(userIdByAlias)) {

                    //过滤账号不为空和别名在数据库存在但不是同一个用户
                    teacherImport.setUserId(userIdByAccount);
                    // Each failed check appends its message plus a trailing comma, so one row can
                    // report several conflicts in a single error line.
                    String errorMsg = "";
                    if (PubUtils.isNull(account)) {
                        errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ACCOUNT_NOT_NULL_ERROR.getMsg() + ",";
                    } else if (Stream.concat(importAddList.stream(), importUpdateList.stream()).anyMatch(item -> account.equals(item.getAccount()))) {
                        // 账号已由本批次前面的行导入
                        errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ACCOUNT_EXIST_ERROR.getMsg() + ",";
                    }
                    // A value only conflicts when it belongs to a different user than the account
                    // does. For example, if the alias maps to user 7 and the account maps to user
                    // 7, the row passes; if the alias maps to user 9, it fails.
                    if (PubUtils.isNotNull(alias) && PubUtils.isNotNull(userIdByAlias) && !userIdByAlias.equals(userIdByAccount)) {
                        errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ALIAS_EXIST_ERROR.getMsg() + ",";
                    }
                    if (PubUtils.isNotNull(email) && PubUtils.isNotNull(userIdByEmail) && !userIdByEmail.equals(userIdByAccount)) {
                        errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_EMAIL_EXIST_ERROR.getMsg() + ",";
                    }
                    if (PubUtils.isNotNull(telPhone) && PubUtils.isNotNull(userIdByTelPhone) && !userIdByTelPhone.equals(userIdByAccount)) {
                        errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_PHONE_EXIST_ERROR.getMsg() + ",";
                    }
                    if (PubUtils.isNotNull(idCard) && PubUtils.isNotNull(userIdByIdCard) && !userIdByIdCard.equals(userIdByAccount)) {
                        errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ID_CARD_EXIST_ERROR.getMsg() + ",";
                    }
                    if (PubUtils.isNotNull(staffCode) && PubUtils.isNotNull(userIdByStaffCode) && !userIdByStaffCode.equals(userIdByAccount)) {
                        errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_STAFF_CODE_EXIST_ERROR.getMsg() + ",";
                    }
                    // If any check appended a message, the whole row is reported and nothing from
                    // it is saved or recorded in the map.
                    if (PubUtils.isNotNull(errorMsg)) {
                        // The reported row number is 1-based across the whole sheet. For example,
                        // with startIndex 100 and i = 4, the row is reported as 105.
                        errorList.add(resultUtils.getErrMsg(ActionTypeEnum.IMPORT, (this.startIndex + i + 1), errorMsg));
                    } else {
                        //已有用户的ID
                        Long userId = userIdByAccount;
                        // Records the row's values against the existing user ID, so later rows in
                        // this batch that reuse them are judged against this user. The account is
                        // stored even when it is null.
                        propertyByUserTypeMap.put(account, userId);
                        if (PubUtils.isNotNull(alias)) {
                            propertyByUserTypeMap.put(alias, userId);
                        }
                        if (PubUtils.isNotNull(email)) {
                            propertyByUserTypeMap.put(email, userId);
                        }
                        if (PubUtils.isNotNull(telPhone)) {
                            propertyByUserTypeMap.put(telPhone, userId);
                        }
                        if (PubUtils.isNotNull(idCard)) {
                            propertyByUserTypeMap.put(idCard, userId);
                        }
                        if (PubUtils.isNotNull(staffCode)) {
                            propertyByUserTypeMap.put(staffCode, userId);
                        }
                        // convertTeacher rewrites the row in place before it is queued for update.
                        // The row keeps the userId set above.
                        importUpdateList.add(this.convertTeacher(teacherImport, dictDataMap));
                    }

                } else {

                    //每行校验易产生的异常
                    String checkImportTeacherErrorMsg = this.checkImportTeacher(teacherImport, propertyByUserTypeMap);
                    //校验
                    if (PubUtils.isNotNull(checkImportTeacherErrorMsg)) {
                        // In this branch neither the account nor the alias is taken, so
                        // checkImportTeacher mostly reports the other four values and a missing
                        // account.
                        errorList.add(resultUtils.getErrMsg(ActionTypeEnum.IMPORT, (this.startIndex + i + 1), checkImportTeacherErrorMsg));
                    } else {
                        //生成新的ID
                        Long userId = PubUtils.snowFlakeId();
                        // A new row gets a freshly generated ID, and all of its non-empty values
                        // are claimed for it before later rows are checked.
                        propertyByUserTypeMap.put(account, userId);
                        if (PubUtils.isNotNull(alias)) {
                            propertyByUserTypeMap.put(alias, userId);
                        }
                        if (PubUtils.isNotNull(email)) {
                            propertyByUserTypeMap.put(email, userId);
                        }
                        if (PubUtils.isNotNull(telPhone)) {
                            propertyByUserTypeMap.put(telPhone, userId);
                        }
                        if (PubUtils.isNotNull(idCard)) {
                            propertyByUserTypeMap.put(idCard, userId);
                        }
                        if (PubUtils.isNotNull(staffCode)) {
                            propertyByUserTypeMap.put(staffCode, userId);
                        }
                        // Rows reaching this point have passed every uniqueness check and go to
                        // the insert list.
                        importAddList.add(this.convertTeacher(teacherImport, dictDataMap));
                    }

                }
            }

        } else {
            // Plain import mode: every row is a new user, so any value already present in the map,
            // whether from the database or from an earlier row, rejects the row.
            for (int i = 0; i < teacherImportList.size(); i++) {
                TeacherImport teacherImport = teacherImportList.get(i);
                //身份证、account、手机号、email、别名
                String account = teacherImport.getAccount();
                String alias = teacherImport.getAlias();
                String email = teacherImport.getEmail();
                String telPhone = teacherImport.getTelPhone();
                String idCard = teacherImport.getIdCard();
                String staffCode = teacherImport.getStaffCode();
                //每行校验易产生的异常
                String checkImportTeacherErrorMsg = this.checkImportTeacher(teacherImport, propertyByUserTypeMap);
                //校验
                if (PubUtils.isNotNull(checkImportTeacherErrorMsg)) {
                    // Same 1-based, sheet-wide numbering as in overwrite mode.
                    errorList.add(resultUtils.getErrMsg(ActionTypeEnum.IMPORT, (this.startIndex + i + 1), checkImportTeacherErrorMsg));
                } else {
                    //生成新的ID
                    Long userId = PubUtils.snowFlakeId();
                    // Claiming the values here makes a second row with the same account, email,
                    // phone, staff code or other value fail checkImportTeacher within this batch.
                    propertyByUserTypeMap.put(account, userId);
                    if (PubUtils.isNotNull(alias)) {
                        propertyByUserTypeMap.put(alias, userId);
                    }
                    if (PubUtils.isNotNull(email)) {
                        propertyByUserTypeMap.put(email, userId);
                    }
                    if (PubUtils.isNotNull(telPhone)) {
                        propertyByUserTypeMap.put(telPhone, userId);
                    }
                    if (PubUtils.isNotNull(idCard)) {
                        propertyByUserTypeMap.put(idCard, userId);
                    }
                    if (PubUtils.isNotNull(staffCode)) {
                        propertyByUserTypeMap.put(staffCode, userId);
                    }
                    // Only rows with no conflicts are converted and queued; the success count
                    // below is the size of the two queues.
                    importAddList.add(this.convertTeacher(teacherImport, dictDataMap));
                }

            }

        }
        //导入记录总条数
        handleResultVo.setTotalCount(handleResultVo.getTotalCount() + teacherImportList.size());
        //导入成功总条数
        handleResultVo.setSuccessCount(handleResultVo.getSuccessCount() + importAddList.size() + importUpdateList.size());
        //导入
        teacherService.batchImport(importAddList, importUpdateList, request, teacherQueryDto);
        //日志输出
        log.info("{}条数据，开始存储数据库！", teacherImportList.size());
        // Reached only if batchImport returned normally. batchImport is called for every batch,
        // including one where both lists are empty.
        log.info("存储数据库成功！");
    }


    /**
     * 校验导入用户
     *
     * @param teacherImport
     * @param propertyByUserTypeMap
     * @return
     */
    private String checkImportTeacher(TeacherImport teacherImport, Map<String, Long> propertyByUserTypeMap) {
        // Gathers every conflict for a new row rather than stopping at the first one. An empty
        // result means the row may be inserted.
        String errorMsg = "";
        //账号
        String account = teacherImport.getAccount();
        String alias = teacherImport.getAlias();
        String email = teacherImport.getEmail();
        String telPhone = teacherImport.getTelPhone();
        String idCard = teacherImport.getIdCard();
        String staffCode = teacherImport.getStaffCode();
        //数据库存在的
        if (PubUtils.isNotNull(account)) {
            // An account that is present but already maps to a user ID is taken, whether by the
            // database or by an earlier row in this batch.
            if (PubUtils.isNotNull(propertyByUserTypeMap.get(account))) {
                errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ACCOUNT_EXIST_ERROR.getMsg() + ",";
            }
        } else {
            // A missing account always fails, because the account is the one value every saved row
            // must claim in the map.
            errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ACCOUNT_NOT_NULL_ERROR.getMsg() + ",";
        }

        // Optional values are checked only when they are present; an empty alias, email, phone, ID
        // card or staff code never conflicts.
        if (PubUtils.isNotNull(alias) && PubUtils.isNotNull(propertyByUserTypeMap.get(alias))) {
            errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ALIAS_EXIST_ERROR.getMsg() + ",";
        }
        if (PubUtils.isNotNull(email) && PubUtils.isNotNull(propertyByUserTypeMap.get(email))) {
            errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_EMAIL_EXIST_ERROR.getMsg() + ",";
        }
        if (PubUtils.isNotNull(telPhone) && PubUtils.isNotNull(propertyByUserTypeMap.get(telPhone))) {
            errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_PHONE_EXIST_ERROR.getMsg() + ",";
        }
        //身份证号码是否存在
        if (PubUtils.isNotNull(idCard) && PubUtils.isNotNull(propertyByUserTypeMap.get(idCard))) {
            errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ID_CARD_EXIST_ERROR.getMsg() + ",";
        }
        //教职工工号
        if (PubUtils.isNotNull(staffCode) && PubUtils.isNotNull(propertyByUserTypeMap.get(staffCode))) {
            errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_STAFF_CODE_EXIST_ERROR.getMsg() + ",";
        }
        // The returned string is the concatenation of the failed checks' messages, each ending in
        // a comma.
        return errorMsg;
    }


    /**
     * 数据转换
     *
     * @param teacherImport
     * @param dictDataMap
     */
    private TeacherImport convertTeacher(TeacherImport teacherImport, Map<String, Map<String, String>> dictDataMap) {

        // Each coded column is replaced by its dictionary code, looked up under the dictionary
        // type that belongs to that column. The rest of the row is left unchanged.
        String sex = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getSex(), DictTypeEnum.性别.getValue());
        teacherImport.setSex(sex);

        String postStatus = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getPostStatus(), DictTypeEnum.在岗状态.getValue());
        teacherImport.setPostStatus(postStatus);

        String idCardType = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getIdCardType(), DictTypeEnum.证件类型.getValue());
        teacherImport.setIdCardType(idCardType);

        String certificationType = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getCertificationType(), DictTypeEnum.教师资格证种类.getValue());
        teacherImport.setCertificationType(certificationType);

        String educateAge = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getEducateAge(), DictTypeEnum.教龄.getValue());
        teacherImport.setEducateAge(educateAge);

        String politics = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getPolitics(), DictTypeEnum.政治面貌.getValue());
        teacherImport.setPolitics(politics);

        String institutionType = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getInstitutionType(), DictTypeEnum.编制类别.getValue());
        teacherImport.setInstitutionType(institutionType);

        String dutyType = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getDutyType(), DictTypeEnum.职务类别.getValue());
        teacherImport.setDutyType(dutyType);

        String isSeniorTitle = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getIsSeniorTitle(), DictTypeEnum.正高级职称.getValue());
        teacherImport.setIsSeniorTitle(isSeniorTitle);

        String technicalPost = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getTechnicalPost(), DictTypeEnum.职称类别.getValue());
        teacherImport.setTechnicalPost(technicalPost);

        String masterTeacherType = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getMasterTeacherType(), DictTypeEnum.骨干教师类型.getValue());
        teacherImport.setMasterTeacherType(masterTeacherType);

        String highestEducation = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getHighestEducation(), DictTypeEnum.最高学历.getValue());
        teacherImport.setHighestEducation(highestEducation);

        String maritalStatus = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getMaritalStatus(), DictTypeEnum.婚姻状态.getValue());
        teacherImport.setMaritalStatus(maritalStatus);

        String nation = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getNation(), DictTypeEnum.民族.getValue());
        teacherImport.setNation(nation);

        String emigrant = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getEmigrant(), DictTypeEnum.港澳台侨.getValue());
        teacherImport.setEmigrant(emigrant);

        String nationality = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getNationality(), DictTypeEnum.国籍.getValue());
        teacherImport.setNationality(nationality);

        String health = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getHealth(), DictTypeEnum.健康状况.getValue());
        teacherImport.setHealth(health);

        String blood = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getBlood(), DictTypeEnum.血型.getValue());
        teacherImport.setBlood(blood);

        String departmentManager = dataConvertUtils.convertDictNameToCode(dictDataMap, teacherImport.getDepartmentManager(), DictTypeEnum.是否状态.getValue());
        teacherImport.setDepartmentManager(departmentManager);

        // Returns the same instance it received, now holding codes instead of display names.
        return teacherImport;

    }

    /**
     * 返回结果
     */
    public ResultVo importResult() {
        // Meant to be called after doAfterAllAnalysed. It builds the result from the success count
        // and the error list collected over all batches, and the result is then read back from
        // handleResultVo.
        resultUtils.getResult(ActionTypeEnum.IMPORT, handleResultVo, handleResultVo.getSuccessCount(), errorList);
        return ResultMapper.ok(handleResultVo.getResult());
    }
}
