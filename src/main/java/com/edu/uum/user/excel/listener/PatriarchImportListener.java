/*
 * Reads parent rows from an Excel sheet through EasyExcel's event listener, then validates and
 * persists them in batches. invoke buffers each parsed row, and once the buffer reaches
 * BATCH_COUNT it runs saveData and clears the buffer. doAfterAllAnalysed runs saveData once more
 * for the rest and attaches the collected errors. saveData checks each row's account, alias,
 * email, phone and ID card against values already held by users, turns dictionary names into
 * codes, and passes new and updated rows to PatriarchService.batchImport. Counts and errors build
 * up in this instance across batches, so importResult is meant to be read after parsing ends.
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
import com.edu.uum.user.model.dto.PatriarchQueryDto;
import com.edu.uum.user.model.excel.PatriarchImport;
import com.edu.uum.user.service.PatriarchService;
import com.edu.uum.user.service.UserBaseInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EasyExcel calls invoke once per data row and doAfterAllAnalysed once at the end; BATCH_COUNT is
 * taken from ExcelReadListener.
 */
public class PatriarchImportListener extends AnalysisEventListener<PatriarchImport> implements ExcelReadListener {
    private static final Logger log = LoggerFactory.getLogger(PatriarchImportListener.class);

    /**
     * The request is used only to pass on, to the user-property lookup and to batchImport.
     */
    private HttpServletRequest request;

    /**
     * 字典服务Service
     */
    private DictDataService dictDataService;

    private PatriarchService patriarchService;

    private UserBaseInfoService userBaseInfoService;

    private DataConvertUtils dataConvertUtils;

    private ResultUtils resultUtils;

    /**
     * 缓存用户数据集合
     */
    private List<PatriarchImport> patriarchImportList = new ArrayList<>();

    /**
     * 导入开始记录
     */
    private Integer startIndex = 0;

    /**
     * 导入统计信息
     */
    private HandleResultVo handleResultVo = new HandleResultVo();

    /**
     * 导入错误列表
     */
    List<String> errorList = new ArrayList<>();

    /**
     * 家长数据查询条件参数
     */
    private PatriarchQueryDto patriarchQueryDto;

    /**
     * 导入类型
     */
    private String importType;

    /**
     * Leaves every collaborator and importType null, while saveData calls dictDataService,
     * userBaseInfoService and patriarchService on every run, so rows can be processed only by an
     * instance built with the full constructor.
     */
    public PatriarchImportListener() {

    }

    /**
     * importType picks the branch in saveData: the overwrite value allows updating existing
     * parents, and any other value, null included, treats every row as new and rejects rows whose
     * keys already exist.
     */
    public PatriarchImportListener(PatriarchService patriarchService,
                                   DictDataService dictDataService,
                                   UserBaseInfoService userBaseInfoService,
                                   DataConvertUtils dataConvertUtils,
                                   ResultUtils resultUtils,
                                   PatriarchQueryDto patriarchQueryDto,
                                   HttpServletRequest request,
                                   String importType) {
        this.patriarchService = patriarchService;
        this.dictDataService = dictDataService;
        this.userBaseInfoService = userBaseInfoService;
        this.dataConvertUtils = dataConvertUtils;
        this.resultUtils = resultUtils;
        this.patriarchQueryDto = patriarchQueryDto;
        this.request = request;
        this.importType = importType;
    }

    /**
     * 这个每一条数据解析都会来调用
     *
     * @param patriarchImport   读取的家长数据信息
     * @param analysisContext 解析上下文
     */
    @Override
    public void invoke(PatriarchImport patriarchImport, AnalysisContext analysisContext) {
        log.info("解析到一条数据:{}", JSON.toJSONString(patriarchImport));
        // The buffer is cleared right after each save, so the size check keeps it at no more than
        // BATCH_COUNT rows.
        patriarchImportList.add(patriarchImport);
        // 达到BATCH_COUNT了，需要去存储一次数据库
        if (patriarchImportList.size() >= BATCH_COUNT) {
            // startIndex moves on only after saveData, because saveData reports row numbers as
            // startIndex + i + 1 for the batch it is saving; with a BATCH_COUNT of 100, the third
            // row of the second batch is reported as 100 + 2 + 1 = 103.
            saveData();
            // 下一条开始索引
            startIndex += BATCH_COUNT;
            // 存储完成清理 list
            patriarchImportList.clear();
        }
    }

    /**
     * 所有数据解析完成了 都会来调用
     *
     * @param analysisContext 解析上下文
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        // 这里也要保存数据，确保最后遗留的数据也存储到数据库
        saveData();
        // The list is attached after the last saveData, so it holds errors from every batch; when
        // the row count is zero or an exact multiple of BATCH_COUNT, this final saveData runs on
        // an empty buffer and batchImport gets two empty lists.
        handleResultVo.setErrorList(errorList);
        log.info("所有数据解析完成！");
    }

    /**
     * 按导入类型校验缓存的家长数据，并分为新增、更新两类批量保存
     */
    private void saveData() {
        // 需新增数据集合
        List<PatriarchImport> importAddList = new ArrayList<>();
        // 需更新数据集合
        List<PatriarchImport> importUpdateList = new ArrayList<>();
        // 获取字典服务的字段数据
        Map<String, List<DictDataVo>> dictDataCacheMap = dictDataService.cacheDictByEnum();
        // Each dictionary group is re-keyed so that the inner map goes from type joined with
        // display name to code; an entry of type "sex" named "Male" with code "1" becomes
        // "sexMale" -> "1", and convertPatriarch hands these maps to DataConvertUtils.
        Map<String, Map<String, String>> dictDataMap = new HashMap<>(32);
        dictDataCacheMap.forEach((key, dictDataVoList) -> {
            Map<String, String> dictValueMap = new HashMap<>(32);
            for (DictDataVo dictDataVo : dictDataVoList) {
                dictValueMap.put(dictDataVo.getType() + dictDataVo.getName(), dictDataVo.getCode());
            }
            dictDataMap.put(key, dictValueMap);
        });
        // 系统数据中包含的账号、手机号、邮箱等，用于存储、更新等操作
        Map<String, Long> propertyByUserTypeMap = userBaseInfoService.queryUserPropertyByUserType(request, GlobalEnum.USER_TYPE.家长.getValue());
        // The lookup map is fetched again on every saveData call, so keys reserved in memory below
        // last only for the current batch; earlier batches count only through what the fetch
        // returns.
        if(GlobalEnum.DATA_IMPORT_TYPE.覆盖数据.getValue().equals(importType)) {
            // 覆盖数据处理
            for (int i = 0; i < patriarchImportList.size(); i++) {
                PatriarchImport patriarchImport = patriarchImportList.get(i);
                String account = patriarchImport.getAccount();
                String alias = patriarchImport.getAlias();
                String email = patriarchImport.getEmail();
                String telPhone = patriarchImport.getTelPhone();
                String idCard = patriarchImport.getIdCard();
                // Account, alias, email, phone and ID card are all looked up in one map, so a
                // value equal to another user's value in a different field, such as an alias equal
                // to someone's account, is found as well.
                Long userIdByAccount = propertyByUserTypeMap.get(account);
                Long userIdByAlias = propertyByUserTypeMap.get(alias);
                Long userIdByEmail = propertyByUserTypeMap.get(email);
                Long userIdByTelPhone = propertyByUserTypeMap.get(telPhone);
                Long userIdByIdCard = propertyByUserTypeMap.get(idCard);
                // A row takes the update path when its account or alias already belongs to a user;
                // if only a filled alias matches, userIdByAccount is null and never equals
                // userIdByAlias, so the alias check below rejects the row instead of updating it.
                if(PubUtils.isNotNull(userIdByAccount) || PubUtils.isNotNull(userIdByAlias)) {
                    // 当重名或别名出现在系统中，需做更新操作
                    patriarchImport.setUserId(userIdByAccount);
                    // Messages are joined with a trailing comma, and a row with several problems
                    // yields one combined error entry.
                    String errorMsg = "";
                    // On this path the account's own map entry is expected, so duplicates are
                    // judged only against the add and update lists, which hold rows accepted
                    // earlier in this batch.
                    if(PubUtils.isNull(account)) {
                        // 账号为空
                        errorMsg += UserErrorCodeEnum.USER_IMPORT_ACCOUNT_NOT_NULL_ERROR.getMsg() + ",";
                    } else if(Stream.concat(importAddList.stream(), importUpdateList.stream()).anyMatch(item -> account.equals(item.getAccount()))) {
                        // 账号已由本批次前面的行导入
                        errorMsg += UserErrorCodeEnum.USER_IMPORT_ACCOUNT_EXIST_ERROR.getMsg() + ",";
                    }
                    // Each remaining key passes if it is empty, unknown, or owned by the same user
                    // as the account; an email mapped to id 7 on a row whose account maps to 7
                    // passes, while id 8 is a conflict.
                    if(PubUtils.isNotNull(alias) && userIdByAlias != null && !userIdByAlias.equals(userIdByAccount)) {
                        // 存在该别名
                        errorMsg += UserErrorCodeEnum.USER_IMPORT_ALIAS_EXIST_ERROR.getMsg() + ",";
                    }
                    if(PubUtils.isNotNull(email) && userIdByEmail != null && !userIdByEmail.equals(userIdByAccount)) {
                        // 存在该邮箱
                        errorMsg += UserErrorCodeEnum.USER_IMPORT_EMAIL_EXIST_ERROR.getMsg() + ",";
                    }
                    if(PubUtils.isNotNull(telPhone) && userIdByTelPhone != null && !userIdByTelPhone.equals(userIdByAccount)) {
                        // 存在该手机号
                        errorMsg += UserErrorCodeEnum.USER_IMPORT_PHONE_EXIST_ERROR.getMsg() + ",";
                    }
                    if(PubUtils.isNotNull(idCard) && userIdByIdCard != null && !userIdByIdCard.equals(userIdByAccount)) {
                        // 存在该身份证号
                        errorMsg += UserErrorCodeEnum.USER_IMPORT_ID_CARD_EXIST_ERROR.getMsg() + ",";
                    }
                    if(PubUtils.isNotNull(errorMsg)) {
                        // The row number counts rows handed to invoke from 1: startIndex covers
                        // earlier batches and i is the position in the current buffer.
                        errorList.add(resultUtils.getErrMsg(ActionTypeEnum.IMPORT, startIndex + i+1, errorMsg));
                    } else {
                        // The user's ID is written into the lookup map under each accepted key. Later
                        // rows in the same batch that reuse that account, alias, email, phone or
                        // ID card are then flagged as duplicates of this row.
                        Long userId = userIdByAccount;
                        // Besides the add and update lists, which the account is checked against,
                        // the map is the only record of keys claimed earlier in this import.
                        // Skipping these puts would let two rows in one file both pass the checks.
                        propertyByUserTypeMap.put(account, userId);
                        if(PubUtils.isNotNull(alias)) {
                            propertyByUserTypeMap.put(alias, userId);
                        }
                        if(PubUtils.isNotNull(email)) {
                            propertyByUserTypeMap.put(email, userId);
                        }
                        if(PubUtils.isNotNull(telPhone)) {
                            propertyByUserTypeMap.put(telPhone, userId);
                        }
                        if(PubUtils.isNotNull(idCard)) {
                            propertyByUserTypeMap.put(idCard, userId);
                        }
                        // convertPatriarch rewrites the dictionary fields on this same object, so
                        // the buffered row itself goes into the update list.
                        importUpdateList.add(convertPatriarch(patriarchImport, dictDataMap));
                    }
                } else {
                    // 当重名或别名未出现在系统中，检查其他信息
                    // 检验信息是否成功
                    String checkImportPatriarch = checkImportPatriarch(patriarchImport, propertyByUserTypeMap);
                    // Reached only when neither account nor alias is known, yet
                    // checkImportPatriarch still rejects a missing account and any email, phone or
                    // ID card held by another user or reserved earlier in this batch.
                    if(PubUtils.isNotNull(checkImportPatriarch)) {
                        errorList.add(resultUtils.getErrMsg(ActionTypeEnum.IMPORT, startIndex + i+1, checkImportPatriarch));
                    } else {
                        // The new id serves only to mark this row's keys as taken in the map; it
                        // is not set on the row, so batchImport does not receive it from here.
                        Long userId = PubUtils.snowFlakeId();
                        propertyByUserTypeMap.put(patriarchImport.getAccount(), userId);
                        if(PubUtils.isNotNull(alias)) {
                            propertyByUserTypeMap.put(alias, userId);
                        }
                        if(PubUtils.isNotNull(email)) {
                            propertyByUserTypeMap.put(email, userId);
                        }
                        if(PubUtils.isNotNull(telPhone)) {
                            propertyByUserTypeMap.put(telPhone, userId);
                        }
                        if(PubUtils.isNotNull(idCard)) {
                            propertyByUserTypeMap.put(idCard, userId);
                        }
                        importAddList.add(convertPatriarch(patriarchImport, dictDataMap));
                    }
                }
            }
        } else {
            // 不覆盖数据处理
            for (int i = 0; i < patriarchImportList.size(); i++) {
                PatriarchImport patriarchImport = patriarchImportList.get(i);
                String account = patriarchImport.getAccount();
                String alias = patriarchImport.getAlias();
                String idCard = patriarchImport.getIdCard();
                String telPhone = patriarchImport.getTelPhone();
                String email = patriarchImport.getEmail();
                // Without overwrite, any key already in the map rejects the row, so existing
                // parents are never updated and importUpdateList stays empty.
                String checkImportPatriarch = checkImportPatriarch(patriarchImport, propertyByUserTypeMap);
                if(PubUtils.isNotNull(checkImportPatriarch)) {
                    errorList.add(resultUtils.getErrMsg(ActionTypeEnum.IMPORT, startIndex + i+1, checkImportPatriarch));
                } else {
                    // Keys are reserved just as in the overwrite new-row path, so later rows in
                    // this batch that reuse them fail checkImportPatriarch.
                    Long userId = PubUtils.snowFlakeId();
                    propertyByUserTypeMap.put(account, userId);
                    if(PubUtils.isNotNull(alias)) {
                        propertyByUserTypeMap.put(alias, userId);
                    }
                    if(PubUtils.isNotNull(email)) {
                        propertyByUserTypeMap.put(email, userId);
                    }
                    if(PubUtils.isNotNull(telPhone)) {
                        propertyByUserTypeMap.put(telPhone, userId);
                    }
                    if(PubUtils.isNotNull(idCard)) {
                        propertyByUserTypeMap.put(idCard, userId);
                    }
                    importAddList.add(convertPatriarch(patriarchImport, dictDataMap));
                }
            }
        }
        // Totals build up across batches; rejected rows count toward the total but not toward
        // success, so a batch of 100 with 3 errors adds 100 and 97.
        handleResultVo.setTotalCount(handleResultVo.getTotalCount() + patriarchImportList.size());
        // Counts are updated before batchImport is called, and saveData does not catch anything
        // batchImport throws.
        handleResultVo.setSuccessCount(handleResultVo.getSuccessCount() + importAddList.size() + importUpdateList.size());
        // 调用导入数据方法
        patriarchService.batchImport(importAddList, importUpdateList, request, patriarchQueryDto);
        // The logged number is the buffer size, rejected rows included.
        log.info("{}条数据，开始存储数据库！", patriarchImportList.size());
        log.info("存储数据库成功！");
    }

    /**
     * 验证导入的用户数据
     * @param patriarchImport           待新建的用户
     * @param propertyByUserTypeMap     存在的用户信息
     * @return  验证是否正确的信息
     */
    private String checkImportPatriarch(PatriarchImport patriarchImport,
                                     Map<String, Long> propertyByUserTypeMap) {
        // An empty string means the row passes; callers treat any non-empty result as a rejection
        // and record it as it is, trailing comma included.
        String errorMsg = "";
        String account = patriarchImport.getAccount();
        // A missing account is always an error, while alias, email, phone and ID card are optional
        // and checked only when present.
        if(PubUtils.isNotNull(account)) {
            // A hit means an existing user owns the value, or an earlier accepted row of this
            // batch reserved it.
            if(PubUtils.isNotNull(propertyByUserTypeMap.get(account))) {
                errorMsg += UserErrorCodeEnum.USER_IMPORT_ACCOUNT_EXIST_ERROR.getMsg() + ",";
            }
        } else {
            errorMsg += UserErrorCodeEnum.USER_IMPORT_ACCOUNT_NOT_NULL_ERROR.getMsg() + ",";
        }
        String alias = patriarchImport.getAlias();
        if(PubUtils.isNotNull(alias)) {
            if(PubUtils.isNotNull(propertyByUserTypeMap.get(alias))) {
                errorMsg += UserErrorCodeEnum.USER_IMPORT_ALIAS_EXIST_ERROR.getMsg() + ",";
            }
        }
        String email = patriarchImport.getEmail();
        if(PubUtils.isNotNull(email)) {
            if(PubUtils.isNotNull(propertyByUserTypeMap.get(email))) {
                errorMsg += UserErrorCodeEnum.USER_IMPORT_EMAIL_EXIST_ERROR.getMsg() + ",";
            }
        }
        String telPhone = patriarchImport.getTelPhone();
        if(PubUtils.isNotNull(telPhone)) {
            if(PubUtils.isNotNull(propertyByUserTypeMap.get(telPhone))) {
                errorMsg += UserErrorCodeEnum.USER_IMPORT_PHONE_EXIST_ERROR.getMsg() + ",";
            }
        }
        String idCard = patriarchImport.getIdCard();
        if(PubUtils.isNotNull(idCard)) {
            if(PubUtils.isNotNull(propertyByUserTypeMap.get(idCard))) {
                errorMsg += UserErrorCodeEnum.USER_IMPORT_ID_CARD_EXIST_ERROR.getMsg() + ",";
            }
        }
        return errorMsg;
    }

    /**
     * 将 excel 中导入的字典名称转换成 code，便于与初始化的字典表相匹配
     * @param patriarchImport   导入的用户数据
     * @param dictDataMap       初始化的字典数据
     * @return 替换后的用户数据
     */
    private PatriarchImport convertPatriarch(PatriarchImport patriarchImport,
                                        Map<String, Map<String, String>> dictDataMap) {
        // Each field is converted with its own dictionary type and written back onto the argument,
        // so the returned object is the same one that was passed in.
        String sex = dataConvertUtils.convertDictNameToCode(dictDataMap, patriarchImport.getSex(), DictTypeEnum.性别.getValue());
        patriarchImport.setSex(sex);
        String idCardType = dataConvertUtils.convertDictNameToCode(dictDataMap, patriarchImport.getIdCardType(), DictTypeEnum.证件类型.getValue());
        patriarchImport.setIdCardType(idCardType);
        String nation = dataConvertUtils.convertDictNameToCode(dictDataMap, patriarchImport.getNation(), DictTypeEnum.民族.getValue());
        patriarchImport.setNation(nation);
        String emigrant = dataConvertUtils.convertDictNameToCode(dictDataMap, patriarchImport.getEmigrant(), DictTypeEnum.港澳台侨.getValue());
        patriarchImport.setEmigrant(emigrant);
        String nationality = dataConvertUtils.convertDictNameToCode(dictDataMap, patriarchImport.getNationality(), DictTypeEnum.国籍.getValue());
        patriarchImport.setNationality(nationality);
        String health = dataConvertUtils.convertDictNameToCode(dictDataMap, patriarchImport.getHealth(), DictTypeEnum.健康状况.getValue());
        patriarchImport.setHealth(health);
        String blood = dataConvertUtils.convertDictNameToCode(dictDataMap, patriarchImport.getBlood(), DictTypeEnum.血型.getValue());
        patriarchImport.setBlood(blood);
        return patriarchImport;
    }

    /**
     * Meant to be called after doAfterAllAnalysed; it gives the collected counts and errors to
     * resultUtils.getResult before reading handleResultVo.getResult() and wrapping it in
     * ResultMapper.ok.
     */
    public ResultVo importResult() {
        resultUtils.getResult(ActionTypeEnum.IMPORT, handleResultVo, handleResultVo.getSuccessCount(), errorList);
        return ResultMapper.ok(handleResultVo.getResult());
    }
}
