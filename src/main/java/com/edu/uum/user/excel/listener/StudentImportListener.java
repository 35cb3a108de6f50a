/*
 * Reads student rows from a spreadsheet through EasyExcel's event callbacks, buffering them and
 * flushing each full batch, plus the remainder at the end, through saveData. Each flush reloads
 * dictionary data and the existing keys of student users. It checks every row for a missing or
 * already used account, alias, id card and nation code, converts dictionary names to codes, and
 * passes new and updated rows to StudentService.batchImport. In overwrite mode a row whose account
 * or alias already exists becomes an update, while in any other mode every row must be new. Errors
 * and counts build up across batches in errorList and handleResultVo, which importResult turns
 * into the response once doAfterAllAnalysed has run.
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
import com.edu.uum.user.model.dto.StudentQueryDto;
import com.edu.uum.user.model.excel.StudentImport;
import com.edu.uum.user.service.StudentService;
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
 * 学生导入监听
 *
 */
public class StudentImportListener extends AnalysisEventListener<StudentImport> implements ExcelReadListener {

    private static final Logger log = LoggerFactory.getLogger(StudentImportListener.class);

    /**
     * Passed unchanged both to the user-key lookup and to batchImport on every flush.
     */
    private HttpServletRequest request;

    private DictDataService dictDataService;

    private StudentService studentService;

    private UserBaseInfoService userBaseInfoService;

    private DataConvertUtils dataConvertUtils;

    /**
     * Formats each rejected row's error message and builds the final import result.
     */
    private ResultUtils resultUtils;

    /**
     * 导入类型
     */
    private String importType;

    /**
     * 每隔BATCH_COUNT条存储数据库，然后清理list ，方便内存回收
     */
    private List<StudentImport> studentImportList = new ArrayList<>();

    /**
     * 数据的开始下标
     */
    private Integer startIndex = 0;

    /**
     * 导入结果集
     */
    private HandleResultVo handleResultVo = new HandleResultVo();

    /**
     * 导入错误集
     */
    List<String> errorList = new ArrayList<>();

    /**
     * 查询封装Dto
     */
    private StudentQueryDto studentQueryDto;

    public StudentImportListener() {
    }


    /**
     * All collaborators and the import mode are fixed here. importType is compared with the
     * overwrite value of GlobalEnum.DATA_IMPORT_TYPE in saveData, and any other value, null
     * included, selects add-only checking.
     */
    public StudentImportListener(StudentService studentService, DictDataService dictDataService,
                                 UserBaseInfoService userBaseInfoService, DataConvertUtils dataConvertUtils, ResultUtils resultUtils,
                                 HttpServletRequest request, StudentQueryDto studentQueryDto, String importType) {
        this.importType = importType;
        this.studentService = studentService;
        this.dictDataService = dictDataService;
        this.userBaseInfoService = userBaseInfoService;
        this.dataConvertUtils = dataConvertUtils;
        this.resultUtils = resultUtils;
        this.request = request;
        this.studentQueryDto = studentQueryDto;
    }

    /**
     * 读取每行 针对实体类中的每一行调用一次
     */

    @Override
    public void invoke(StudentImport studentImport, AnalysisContext analysisContext) {
        log.info("解析到一条数据:{}", JSON.toJSONString(studentImport));
        studentImportList.add(studentImport);
        // 达到BATCH_COUNT了，需要去存储一次数据库，防止数据几万条数据在内存，容易OOM
        if (studentImportList.size() >= BATCH_COUNT) {
            // BATCH_COUNT is not declared in this class, so it comes from a supertype. saveData
            // must run before startIndex advances and before the list is cleared, because it reads
            // the buffered rows and numbers error rows from startIndex.
            saveData();
            // startIndex counts the rows already flushed. For example, with a batch size of 100 it
            // is 200 after two flushes, so the first row of the third batch is reported as row
            // 201.
            startIndex += BATCH_COUNT;
            studentImportList.clear();
        }
    }

    /**
     * 读取每行 所有数据解析完成了 都会来调用
     */
    @Override
    public void doAfterAllAnalysed(AnalysisContext analysisContext) {
        // 这里也要保存数据，确保最后遗留的数据也存储到数据库
        saveData();
        // saveData above flushes whatever is left, even an empty list when the row count is an
        // exact multiple of the batch size. The error list is attached only here, so importResult
        // reads complete errors only after this callback.
        handleResultVo.setErrorList(errorList);
        log.info("所有数据解析完成！");
    }

    /**
     * 校验 存储数据到数据库
     */
    private void saveData() {
        // Rows that pass validation are split into new students and existing students to update,
        // and both lists go to batchImport together at the end.
        List<StudentImport> importAddList = new ArrayList<>();
        List<StudentImport> importUpdateList = new ArrayList<>();
        // 查询需要转换字典数据
        Map<String, List<DictDataVo>> dictDataCacheMap = dictDataService.cacheDictByEnum();
        // 字典数据转换
        Map<String, Map<String, String>> dictDataMap = new HashMap<>(32);
        // Flattens each dictionary group into a lookup whose key is the type followed by the
        // display name and whose value is the code, so type T and name N give key TN.
        // convertStudent reads it through DataConvertUtils using each field's DictTypeEnum value.
        dictDataCacheMap.forEach((key, dictDataVoList) -> {
            Map<String, String> dictValueMap = new HashMap<>(32);
            dictDataVoList.stream().forEach(dictDataVo -> {
                dictValueMap.put(dictDataVo.getType() + dictDataVo.getName(), dictDataVo.getCode());
            });
            dictDataMap.put(key, dictValueMap);
        });
        // 查询用户表需要的数据
        Map<String, Long> propertyByUserTypeMap = userBaseInfoService.queryUserPropertyByUserType(request, GlobalEnum.USER_TYPE.学生.getValue());

        // Rows go through the checks one at a time, and the ids of accepted rows are added to
        // propertyByUserTypeMap. A later row in the same batch that reuses an account, alias, id
        // card or nation code is then rejected just as if that value were already stored. The map
        // is fetched again on every saveData call, so values added here last only for this batch.
        if (GlobalEnum.DATA_IMPORT_TYPE.覆盖数据.getValue().equals(importType)) {
            // In overwrite mode a row is an update candidate when its account or its alias is
            // already a key in the map. Otherwise it gets the same checks and handling as a new
            // student.
            for (int i = 0; i < studentImportList.size(); i++) {
                StudentImport studentImport = studentImportList.get(i);
                String account = studentImport.getAccount();
                String alias = studentImport.getAlias();
                String idCard = studentImport.getIdCard();
                String nationCode = studentImport.getNationCode();
                // 账号是否存在
                Long userIdByAccount = propertyByUserTypeMap.get(account);
                Long userIdByAlias = propertyByUserTypeMap.get(alias);
                Long userIdByIdCard = propertyByUserTypeMap.get(idCard);
                Long userIdByNationCode = propertyByUserTypeMap.get(nationCode);
                // If only the alias matches, userIdByAccount is null, so the row gets a null
                // userId. The alias check below then sees userIdByAlias differ from it and rejects
                // the row with the alias-exists error.
                if (PubUtils.isNotNull(userIdByAccount) || PubUtils.isNotNull(userIdByAlias)) {
                    studentImport.setUserId(userIdByAccount);
                    String errorMsg = "";
                    // An account put into the map by an earlier row of this batch also reaches
                    // this branch. The scan of importAddList and importUpdateList tells that case
                    // apart from a stored account and rejects it as a duplicate.
                    if (PubUtils.isNull(account)) {
                        errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ACCOUNT_NOT_NULL_ERROR.getMsg() + ",";
                    } else if (Stream.concat(importAddList.stream(), importUpdateList.stream()).anyMatch(item -> account.equals(item.getAccount()))) {
                        // 账号已由本批次前面的行导入
                        errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ACCOUNT_EXIST_ERROR.getMsg() + ",";
                    }
                    // Alias, id card and nation code may belong to this same user. They count as
                    // errors only when they map to a different user id than the account does.
                    if (PubUtils.isNotNull(alias) && PubUtils.isNotNull(userIdByAlias) && !userIdByAlias.equals(userIdByAccount)) {
                        errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ALIAS_EXIST_ERROR.getMsg() + ",";
                    }
                    if (PubUtils.isNotNull(idCard) && PubUtils.isNotNull(userIdByIdCard) && !userIdByIdCard.equals(userIdByAccount)) {
                        errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ID_CARD_EXIST_ERROR.getMsg() + ",";
                    }
                    if (PubUtils.isNotNull(userIdByNationCode) && !userIdByNationCode.equals(userIdByAccount)) {
                        errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_NATION_CODE_EXIST_ERROR.getMsg() + ",";
                    }
                    if (PubUtils.isNotNull(errorMsg)) {
                        // Row numbers start at 1 and continue across batches as startIndex + i +
                        // 1, so the third row (i = 2) of the first batch (startIndex 0) is row 3.
                        errorList.add(resultUtils.getErrMsg(ActionTypeEnum.IMPORT, startIndex + i + 1, errorMsg));
                    } else {
                        // The user's id is placed in the map under the row's keys so that later rows
                        // in this batch see them as taken.
                        Long userId = userIdByAccount;
                        propertyByUserTypeMap.put(account, userId);
                        if (PubUtils.isNotNull(alias)) {
                            propertyByUserTypeMap.put(alias, userId);
                        }
                        if (PubUtils.isNotNull(idCard)) {
                            propertyByUserTypeMap.put(idCard, userId);
                        }
                        if (PubUtils.isNotNull(nationCode)) {
                            propertyByUserTypeMap.put(nationCode, userId);
                        }
                        // convertStudent replaces the row's dictionary display names with codes in
                        // place, and that same object is queued for update.
                        importUpdateList.add(convertStudent(studentImport, dictDataMap));
                    }
                } else {
                    // Neither account nor alias matched an existing user, so the full new-student
                    // checks apply, including the required alias.
                    String errorMsg = checkImportStudent(studentImport, propertyByUserTypeMap);
                    if (PubUtils.isNotNull(errorMsg)) {
                        errorList.add(resultUtils.getErrMsg(ActionTypeEnum.IMPORT, startIndex + i + 1, errorMsg));
                    } else {
                        // The snowflake id only marks this row's keys in the map; it is not set on
                        // the row itself.
                        Long userId = PubUtils.snowFlakeId();
                        propertyByUserTypeMap.put(account, userId);
                        if (PubUtils.isNotNull(alias)) {
                            propertyByUserTypeMap.put(alias, userId);
                        }
                        if (PubUtils.isNotNull(idCard)) {
                            propertyByUserTypeMap.put(idCard, userId);
                        }
                        if (PubUtils.isNotNull(nationCode)) {
                            propertyByUserTypeMap.put(nationCode, userId);
                        }
                        importAddList.add(convertStudent(studentImport, dictDataMap));
                    }
                }
            }
        }else {
            // Any other import type treats every row as new. A key already stored, or used by an
            // earlier row in the batch, rejects the row, and nothing is updated.
            for (int i = 0; i < studentImportList.size(); i++) {
                StudentImport studentImport = studentImportList.get(i);
                String account = studentImport.getAccount();
                String alias = studentImport.getAlias();
                String idCard = studentImport.getIdCard();
                String nationCode = studentImport.getNationCode();
                String errorMsg = checkImportStudent(studentImport, propertyByUserTypeMap);
                if (PubUtils.isNotNull(errorMsg)) {
                    errorList.add(resultUtils.getErrMsg(ActionTypeEnum.IMPORT, startIndex + i + 1, errorMsg));
                } else {
                    Long userId = PubUtils.snowFlakeId();
                    propertyByUserTypeMap.put(account, userId);
                    if (PubUtils.isNotNull(alias)) {
                        propertyByUserTypeMap.put(alias, userId);
                    }
                    if (PubUtils.isNotNull(idCard)) {
                        propertyByUserTypeMap.put(idCard, userId);
                    }
                    if (PubUtils.isNotNull(nationCode)) {
                        propertyByUserTypeMap.put(nationCode, userId);
                    }
                    importAddList.add(convertStudent(studentImport, dictDataMap));
                }
            }
        }
        // 导入结果信息统计只算导入信息，不包括其他信息
        handleResultVo.setTotalCount(handleResultVo.getTotalCount() + studentImportList.size());
        // The total counts every buffered row in the batch and success counts only the rows that
        // passed, so their difference equals the rows this batch added to errorList.
        handleResultVo.setSuccessCount(handleResultVo.getSuccessCount() + importAddList.size() + importUpdateList.size());

        // Counts are updated before this call. It receives both lists, possibly empty, along with
        // the request and the query DTO.
        studentService.batchImport(importAddList, importUpdateList, request, studentQueryDto);
        log.info("{}条数据，开始存储数据库！", studentImportList.size());
        log.info("存储数据库成功！");
    }

    /**
     * 功能：检验导入学生是否可用
     */
    private String checkImportStudent(StudentImport studentImport, Map<String, Long> propertyByUserTypeMap) {
        // Each failed check appends its message and a comma, so the result stays the empty string
        // only when all checks pass. Several failures join into one combined string.
        String errorMsg = "";
        String account = studentImport.getAccount();
        if (PubUtils.isNotNull(account)) {
            Long userIdByAccount = propertyByUserTypeMap.get(account);
            if (PubUtils.isNotNull(userIdByAccount)) {
                errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ACCOUNT_EXIST_ERROR.getMsg() + ",";
            }
        } else {
            // A new student must have an account; without one the account-required message is
            // added and no clash lookup is done for it.
            errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ACCOUNT_NOT_NULL_ERROR.getMsg() + ",";
        }
        String alias = studentImport.getAlias();
        if (PubUtils.isNotNull(alias)) {
            Long aliasAccount = propertyByUserTypeMap.get(alias);
            if (PubUtils.isNotNull(aliasAccount)) {
                errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ALIAS_EXIST_ERROR.getMsg() + ",";
            }
        } else {
            // Alias is required for a new student, unlike id card and nation code, which are
            // checked for clashes only when present.
            errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ALIAS_NOT_NULL_ERROR.getMsg() + ",";
        }
        String idCard = studentImport.getIdCard();
        if (PubUtils.isNotNull(idCard)) {
            Long idCardAccount = propertyByUserTypeMap.get(idCard);
            if (PubUtils.isNotNull(idCardAccount)) {
                errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_ID_CARD_EXIST_ERROR.getMsg() + ",";
            }
        }
        String nationCode = studentImport.getNationCode();
        if (PubUtils.isNotNull(nationCode)) {
            Long nationCodeAccount = propertyByUserTypeMap.get(nationCode);
            if (PubUtils.isNotNull(nationCodeAccount)) {
                errorMsg = errorMsg + UserErrorCodeEnum.USER_IMPORT_NATION_CODE_EXIST_ERROR.getMsg() + ",";
            }
        }
        return errorMsg;
    }

    /**
     * 功能：转换学生字典数据
     */
    private StudentImport convertStudent(StudentImport studentImport, Map<String, Map<String, String>> dictDataMap) {
        // 性别
        String sex = dataConvertUtils.convertDictNameToCode(dictDataMap, studentImport.getSex(), DictTypeEnum.性别.getValue());
        // Each field is looked up under its own dictionary type and written back to the same
        // object, so the returned row is the argument itself.
        studentImport.setSex(sex);
        // 证件类型
        String idCardType = dataConvertUtils.convertDictNameToCode(dictDataMap, studentImport.getIdCardType(), DictTypeEnum.证件类型.getValue());
        studentImport.setIdCardType(idCardType);
        // 在校状态
        String inSchool = dataConvertUtils.convertDictNameToCode(dictDataMap, studentImport.getInSchool(), DictTypeEnum.在校状态.getValue());
        studentImport.setInSchool(inSchool);
        // 就读方式
        String studyWay = dataConvertUtils.convertDictNameToCode(dictDataMap, studentImport.getStudyWay(), DictTypeEnum.就读方式.getValue());
        studentImport.setStudyWay(studyWay);
        // 学生类别
        String stuType = dataConvertUtils.convertDictNameToCode(dictDataMap, studentImport.getStuType(), DictTypeEnum.学生类别.getValue());
        studentImport.setStuType(stuType);
        // 特长生
        String speciality = dataConvertUtils.convertDictNameToCode(dictDataMap, studentImport.getSpeciality(), DictTypeEnum.特长生.getValue());
        studentImport.setSpeciality(speciality);
        // 民族
        String nation = dataConvertUtils.convertDictNameToCode(dictDataMap, studentImport.getNation(), DictTypeEnum.民族.getValue());
        studentImport.setNation(nation);
        // 港澳台侨
        String emigrant = dataConvertUtils.convertDictNameToCode(dictDataMap, studentImport.getEmigrant(), DictTypeEnum.港澳台侨.getValue());
        studentImport.setEmigrant(emigrant);
        // 国籍
        String nationality = dataConvertUtils.convertDictNameToCode(dictDataMap, studentImport.getNationality(), DictTypeEnum.国籍.getValue());
        studentImport.setNationality(nationality);
        // 健康状况
        String health = dataConvertUtils.convertDictNameToCode(dictDataMap, studentImport.getHealth(), DictTypeEnum.健康状况.getValue());
        studentImport.setHealth(health);
        // 血型
        String blood = dataConvertUtils.convertDictNameToCode(dictDataMap, studentImport.getBlood(), DictTypeEnum.血型.getValue());
        studentImport.setBlood(blood);
        // 亲子关系
        String relationShip = dataConvertUtils.convertDictNameToCode(dictDataMap, studentImport.getRelationShip(), DictTypeEnum.亲子关系.getValue());
        studentImport.setRelationShip(relationShip);
        return studentImport;
    }


    /**
     * 导入结果处理
     */
    @Override
    public ResultVo importResult() {
        // getResult fills handleResultVo from the accumulated success count and errors. Its result
        // is then wrapped as a successful response whatever the row outcomes were.
        resultUtils.getResult(ActionTypeEnum.IMPORT, handleResultVo, handleResultVo.getSuccessCount(), errorList);
        return ResultMapper.ok(handleResultVo.getResult());
    }

}
