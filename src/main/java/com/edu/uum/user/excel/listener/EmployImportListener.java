/*
 * Reads staff rows from an Excel sheet as EasyExcel events, buffers them and flushes them in
 * batches of BATCH_COUNT to validation and storage. invoke collects rows, and doAfterAllAnalysed
 * flushes whatever is left. saveData checks each row against a map of existing account, alias,
 * email, phone and ID-card values, converts dictionary names to codes, and passes the add and
 * update lists to EmployService.batchImport. handleResultVo and errorList collect counts and
 * per-row errors across all batches, and importResult turns them into the response, so it belongs
 * after the read has finished.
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
import com.edu.uum.user.model.dto.EmployQueryDto;
import com.edu.uum.user.model.excel.EmployImport;
import com.edu.uum.user.service.EmployService;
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
 * @Description 教职工信息导入监听器
 */
public class EmployImportListener extends AnalysisEventListener<EmployImport> implements ExcelReadListener {
    private static final Logger log = LoggerFactory.getLogger(EmployImportListener.class);

    /**
     * These collaborators are set only by the eight-argument constructor; the no-argument
     * constructor leaves them null, so saveData needs the full constructor.
     */
    private HttpServletRequest request;
    private DictDataService dictDataService;
    private EmployService employService;
    private UserBaseInfoService userBaseInfoService;
    private DataConvertUtils dataConvertUtils;
    private ResultUtils resultUtils;
    /**
     * 每隔BATCH_COUNT条存储数据库，然后缓存的数据将被释放，预防OOM
     */
    private List<EmployImport> employImportList = new ArrayList<>();
    /**
     * 判断已添加的数据数量
     */
    private Integer startIndex = 0;
    /**
     * 处理结果
     */
    private HandleResultVo handleResultVo = new HandleResultVo();
    /**
     * 错误信息列表
     */
    List<String> errorList = new ArrayList<>();
    /**
     * Passed unchanged to every batchImport call.
     */
    private EmployQueryDto employQueryDto;
    /**
     * Compared with the 覆盖数据 import type in saveData; that value turns on the update path, and any
     * other value only adds new users.
     */
    private String importType;

    public EmployImportListener() {
    }

    public EmployImportListener(EmployService employService, DictDataService dictDataService, UserBaseInfoService userBaseInfoService,
                                DataConvertUtils dataConvertUtils, ResultUtils resultUtils, EmployQueryDto employQueryDto,
                                HttpServletRequest request, String importType) {
        this.employService = employService;
        this.dictDataService = dictDataService;
        this.userBaseInfoService = userBaseInfoService;
        this.dataConvertUtils = dataConvertUtils;
        this.resultUtils = resultUtils;
        this.request = request;
        this.employQueryDto = employQueryDto;
        this.importType = importType;
    }

    /**
     * After a flush, startIndex grows by BATCH_COUNT so error row numbers count from the start of
     * the sheet. The list is cleared only after saveData, because saveData reads it and uses its
     * indexes for row numbers.
     */
    @Override
    public void invoke(EmployImport employImport, AnalysisContext analysisContext) {
        log.info("解析到一条数据:{}", JSON.toJSONString(employImport));
        employImportList.add(employImport);
        if (employImportList.size() >= BATCH_COUNT) {
            saveData();
            startIndex += BATCH_COUNT;
            // 存储完成清理 list
            employImportList.clear();
        }
    }

    /**
     * Flushes the last partial batch. If the sheet size is an exact multiple of BATCH_COUNT, or
     * the sheet is empty, the list is empty here and saveData still runs with empty add and update
     * lists.
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        saveData();
        handleResultVo.setErrorList(errorList);
        log.info("所有数据解析完成！");
    }

    /**
     * @Description 加上存储数据库
     */
    private void saveData() {
        //新增列表
        List<EmployImport> importAddList = new ArrayList<>();
        //更新列表
        List<EmployImport> importUpdateList = new ArrayList<>();
        //字典数据缓存
        Map<String, List<DictDataVo>> dictDataCacheMap = dictDataService.cacheDictByEnum();
        // Flattens each dictionary group into a map keyed by type plus name with the code as
        // value; for example, type "T" and name "N" give key "TN". DataConvertUtils receives this
        // map when it converts names.
        Map<String, Map<String, String>> dictDataMap = new HashMap<>(32);
        dictDataCacheMap.forEach((key, dictDataVoList) -> {
            Map<String, String> dictValueMap = new HashMap<>(32);
            for (DictDataVo dictDataVo : dictDataVoList) {
                dictValueMap.put(dictDataVo.getType() + dictDataVo.getName(), dictDataVo.getCode());
            }
            dictDataMap.put(key, dictValueMap);
        });
        // Maps each known property value (account, alias, email, phone, ID card) to a user id. It
        // is fetched again for each batch, and the loops below add the rows they accept to it.
        Map<String, Long> propertyByUserTypeMap = userBaseInfoService.queryUserPropertyByUserType(request, GlobalEnum.USER_TYPE.其他人员.getValue());
        // Overwrite mode: a row whose account or alias already exists updates that user, and any
        // other row is added as a new user.
        if (GlobalEnum.DATA_IMPORT_TYPE.覆盖数据.getValue().equals(importType)) {
            for (int i = 0; i < employImportList.size(); i++) {
                EmployImport employImport = employImportList.get(i);
                String account = employImport.getAccount();
                String alias = employImport.getAlias();
                String email = employImport.getEmail();
                String telPhone = employImport.getTelPhone();
                String idCard = employImport.getIdCard();
                Long userIdByAccount = propertyByUserTypeMap.get(account);
                Long userIdByAlias = propertyByUserTypeMap.get(alias);
                Long userIdByEmail = propertyByUserTypeMap.get(email);
                Long userIdByTelPhone = propertyByUserTypeMap.get(telPhone);
                Long userIdByIdCard = propertyByUserTypeMap.get(idCard);
                // The row counts as an update when either its account or its alias is known. The
                // user id comes only from the account lookup, so it stays null when only the alias
                // matched.
                if (PubUtils.isNotNull(userIdByAccount) || PubUtils.isNotNull(userIdByAlias)) {
                    employImport.setUserId(userIdByAccount);
                    String errorMsg = "";
                    if (PubUtils.isNull(account)) {
                        errorMsg += UserErrorCodeEnum.USER_IMPORT_ACCOUNT_NOT_NULL_ERROR.getMsg() + ",";
                    } else if (Stream.concat(importAddList.stream(), importUpdateList.stream()).anyMatch(item -> account.equals(item.getAccount()))) {
                        // 账号已由本批次前面的行导入
                        errorMsg += UserErrorCodeEnum.USER_IMPORT_ACCOUNT_EXIST_ERROR.getMsg() + ",";
                    }
                    // A value conflicts only if it belongs to a user other than the account's. For
                    // example, if the account maps to 7 and the email maps to 9, this is an error;
                    // if the email maps to 7, it is accepted.
                    if (PubUtils.isNotNull(alias) && userIdByAlias != null && !userIdByAlias.equals(userIdByAccount)) {
                        errorMsg += UserErrorCodeEnum.USER_IMPORT_ALIAS_EXIST_ERROR.getMsg() + ",";
                    }
                    if (PubUtils.isNotNull(email) && userIdByEmail != null && !userIdByEmail.equals(userIdByAccount)) {
                        errorMsg += UserErrorCodeEnum.USER_IMPORT_EMAIL_EXIST_ERROR.getMsg() + ",";
                    }
                    if (PubUtils.isNotNull(telPhone) && userIdByTelPhone != null && !userIdByTelPhone.equals(userIdByAccount)) {
                        errorMsg += UserErrorCodeEnum.USER_IMPORT_PHONE_EXIST_ERROR.getMsg() + ",";
                    }
                    if (PubUtils.isNotNull(idCard) && userIdByIdCard != null && !userIdByIdCard.equals(userIdByAccount)) {
                        errorMsg += UserErrorCodeEnum.USER_IMPORT_ID_CARD_EXIST_ERROR.getMsg() + ",";
                    }
                    // Any message rejects the whole row. Row number = startIndex + i + 1; for
                    // example, startIndex = BATCH_COUNT and i = 0 give BATCH_COUNT + 1.
                    if (PubUtils.isNotNull(errorMsg)) {
                        errorList.add(resultUtils.getErrMsg(ActionTypeEnum.IMPORT, (startIndex + i + 1), errorMsg));
                    } else {
                        // Accepted rows put their keys into the lookup map under the user's id so
                        // that later rows in this batch with the same account, alias, email, phone
                        // or ID card are rejected as duplicates.
                        Long userId = userIdByAccount;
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
                        // convertEmploy changes the row in place, so the list holds the same
                        // object with its dictionary names replaced by codes.
                        importUpdateList.add(convertEmploy(employImport, dictDataMap));
                    }
                } else {
                    // Neither the account nor the alias is known, so the row is checked like a
                    // brand-new user.
                    String checkImportEmploy = checkImportEmploy(employImport, propertyByUserTypeMap);
                    if (PubUtils.isNotNull(checkImportEmploy)) {
                        errorList.add(resultUtils.getErrMsg(ActionTypeEnum.IMPORT, (startIndex + i + 1), checkImportEmploy));
                    } else {
                        // A fresh snowflake id is stored only in the lookup map so that later rows
                        // reusing these values are rejected; it is not set on the row.
                        Long userId = PubUtils.snowFlakeId();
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
                        importAddList.add(convertEmploy(employImport, dictDataMap));
                    }
                }
            }
        } else {
            // Add-only mode: every row goes through the new-user check, so a row matching an
            // existing user is reported as an error and is never updated.
            for (int i = 0; i < employImportList.size(); i++) {
                EmployImport employImport = employImportList.get(i);
                String account = employImport.getAccount();
                String alias = employImport.getAlias();
                String idCard = employImport.getIdCard();
                String telPhone = employImport.getTelPhone();
                String email = employImport.getEmail();
                String checkImportEmploy = checkImportEmploy(employImport, propertyByUserTypeMap);
                if (PubUtils.isNotNull(checkImportEmploy)) {
                    errorList.add(resultUtils.getErrMsg(ActionTypeEnum.IMPORT, (startIndex + i + 1), checkImportEmploy));
                } else {
                    Long userId = PubUtils.snowFlakeId();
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
                    importAddList.add(convertEmploy(employImport, dictDataMap));
                }
            }
        }
        // Counts add up across batches. Success is the size of the accepted add and update lists,
        // not the number of rows batchImport actually stored.
        handleResultVo.setTotalCount(handleResultVo.getTotalCount() + employImportList.size());
        handleResultVo.setSuccessCount(handleResultVo.getSuccessCount() + importAddList.size() + importUpdateList.size());
        // Called even when both lists are empty.
        employService.batchImport(importAddList, importUpdateList, request, employQueryDto);
        log.info("{}条数据，开始存储数据库！", employImportList.size());
        log.info("存储数据库成功！");
    }

    /**
     * @Description 检查导入数据
     */
    private String checkImportEmploy(EmployImport employImport, Map<String, Long> propertyByUserTypeMap) {
        // Returns "" when the row passes; otherwise it returns the messages joined, each followed
        // by a comma. Any existing entry for a value counts as taken, whichever user or field put
        // it there. Only the account is required; empty alias, email, phone or ID card are
        // skipped.
        String errorMsg = "";
        String account = employImport.getAccount();
        if (PubUtils.isNotNull(account)) {
            Long idByProperty = propertyByUserTypeMap.get(account);
            if (PubUtils.isNotNull(idByProperty)) {
                errorMsg += UserErrorCodeEnum.USER_IMPORT_ACCOUNT_EXIST_ERROR.getMsg() + ",";
            }
        } else {
            errorMsg += UserErrorCodeEnum.USER_IMPORT_ACCOUNT_NOT_NULL_ERROR.getMsg() + ",";
        }
        String alias = employImport.getAlias();
        if (PubUtils.isNotNull(alias)) {
            Long idByProperty = propertyByUserTypeMap.get(alias);
            if (PubUtils.isNotNull(idByProperty)) {
                errorMsg += UserErrorCodeEnum.USER_IMPORT_ALIAS_EXIST_ERROR.getMsg() + ",";
            }
        }
        String email = employImport.getEmail();
        if (PubUtils.isNotNull(email)) {
            Long idByProperty = propertyByUserTypeMap.get(email);
            if (PubUtils.isNotNull(idByProperty)) {
                errorMsg += UserErrorCodeEnum.USER_IMPORT_EMAIL_EXIST_ERROR.getMsg() + ",";
            }
        }
        String telPhone = employImport.getTelPhone();
        if (PubUtils.isNotNull(telPhone)) {
            Long idByProperty = propertyByUserTypeMap.get(telPhone);
            if (PubUtils.isNotNull(idByProperty)) {
                errorMsg += UserErrorCodeEnum.USER_IMPORT_PHONE_EXIST_ERROR.getMsg() + ",";
            }
        }
        String idCard = employImport.getIdCard();
        if (PubUtils.isNotNull(idCard)) {
            Long idByProperty = propertyByUserTypeMap.get(idCard);
            if (PubUtils.isNotNull(idByProperty)) {
                errorMsg += UserErrorCodeEnum.USER_IMPORT_ID_CARD_EXIST_ERROR.getMsg() + ",";
            }
        }
        return errorMsg;
    }

    /**
     * @Description 将教职工数据中的字典名称转换为字典编码，例如性别，民族等
     */
    private EmployImport convertEmploy(EmployImport employImport, Map<String, Map<String, String>> dictDataMap) {
        // Each of the seven dictionary fields is converted with its own dictionary type from the
        // flattened map built in saveData.
        String sex = dataConvertUtils.convertDictNameToCode(dictDataMap, employImport.getSex(), DictTypeEnum.性别.getValue());
        employImport.setSex(sex);

        String idCardType = dataConvertUtils.convertDictNameToCode(dictDataMap, employImport.getIdCardType(), DictTypeEnum.证件类型.getValue());
        employImport.setIdCardType(idCardType);

        String nation = dataConvertUtils.convertDictNameToCode(dictDataMap, employImport.getNation(), DictTypeEnum.民族.getValue());
        employImport.setNation(nation);

        String emigrant = dataConvertUtils.convertDictNameToCode(dictDataMap, employImport.getEmigrant(), DictTypeEnum.港澳台侨.getValue());
        employImport.setEmigrant(emigrant);

        String nationality = dataConvertUtils.convertDictNameToCode(dictDataMap, employImport.getNationality(), DictTypeEnum.国籍.getValue());
        employImport.setNationality(nationality);

        String health = dataConvertUtils.convertDictNameToCode(dictDataMap, employImport.getHealth(), DictTypeEnum.健康状况.getValue());
        employImport.setHealth(health);

        String blood = dataConvertUtils.convertDictNameToCode(dictDataMap, employImport.getBlood(), DictTypeEnum.血型.getValue());
        employImport.setBlood(blood);
        return employImport;
    }

    /**
     * @Description 导入的结果
     */
    @Override
    public ResultVo importResult() {
        // getResult builds the summary from the totals and errors gathered across all batches. The
        // summary is taken from handleResultVo after that call, so it reflects the whole read only
        // once doAfterAllAnalysed has run.
        resultUtils.getResult(ActionTypeEnum.IMPORT, handleResultVo, handleResultVo.getSuccessCount(), errorList);
        return ResultMapper.ok(handleResultVo.getResult());
    }
}
