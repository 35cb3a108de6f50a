/*
 * Reads dictionary rows from a spreadsheet one at a time through EasyExcel and requires type, name
 * and code. It resolves the type code to its dictionary-type record and saves each row as a child
 * of that record through DictDataService. Rejections and save failures become row-numbered
 * messages in errorList. doAfterAllAnalysed attaches the list when reading ends, and importResult
 * then reports total and success counts. Counters live on the instance, so each import needs a
 * fresh listener.
 */
package com.edu.uum.system.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.exception.CommonError;
import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.excel.listener.ExcelReadListener;
import com.edu.common.util.PubUtils;
import com.edu.common.util.message.ResultUtils;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.model.dto.dict.DictDataDto;
import com.edu.uum.system.model.entity.dict.DictData;
import com.edu.uum.system.model.excel.dict.DictDataImport;
import com.edu.uum.system.service.DictDataService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 字典导入监听：逐行校验，按字典类型代码找到所属类型后保存（保存时清除字典缓存）
 */
public class DictDataReadListener extends AnalysisEventListener<DictDataImport> implements ExcelReadListener {

    private static final Logger log = LoggerFactory.getLogger(DictDataReadListener.class);

    private DictDataService dictDataService;

    private ResultUtils resultUtils;

    /**
     * 导入结果
     */
    private HandleResultVo handleResultVo = new HandleResultVo();

    /**
     * 总数
     */
    private Integer total = 0;

    /**
     * 成功条数
     */
    private Integer successCount = 0;

    /**
     * 错误信息
     */
    private List<String> errorList = new ArrayList<>();

    public DictDataReadListener(DictDataService dictDataService, ResultUtils resultUtils) {
        this.dictDataService = dictDataService;
        this.resultUtils = resultUtils;
    }

    @Override
    public void invoke(DictDataImport data, AnalysisContext context) {
        log.info("解析到一条数据:{}", JSON.toJSONString(data));
        // total counts every row, including those rejected by checks or by save.
        total++;
        // 行号与表格中的行号一致（表头为第1行）
        Integer rowIndex = context.readRowHolder().getRowIndex() + 1;
        CommonError checkError = checkNull(data);
        DictData dictType = null;
        if (null == checkError) {
            // Only the type code is trimmed before lookup; name and code are saved exactly as
            // read.
            dictType = dictDataService.getTypeByCode(data.getType().trim());
            if (null == dictType) {
                checkError = SystemErrorCodeEnum.DICT_TYPE_NOT_EXISTED;
            }
        }
        if (null != checkError) {
            errorList.add(resultUtils.getErrMsg(actionType, rowIndex, checkError.getMsg()));
            return;
        }
        DictDataDto dictDataDto = new DictDataDto();
        // dictType is non-null here, because a failed lookup already returned above. Its id
        // becomes the parent of the new entry.
        dictDataDto.setParentId(dictType.getId());
        dictDataDto.setName(data.getName());
        dictDataDto.setCode(data.getCode());
        dictDataDto.setSort(data.getSort());
        // Only BusinessException becomes a row error; any other exception from save escapes invoke
        // and ends the read.
        try {
            dictDataService.save(dictDataDto);
            // successCount rises only after save returns normally.
            successCount++;
        } catch (BusinessException e) {
            // 名称或代码在该类型下已存在
            errorList.add(resultUtils.getErrMsg(actionType, rowIndex, e.getMessage()));
        }
    }

    @Override
    public void doAfterAllAnalysed(AnalysisContext context) {
        handleResultVo.setErrorList(errorList);
        log.info("所有数据解析完成！");
    }

    /**
     * 返回导入结果
     */
    @Override
    public ResultVo importResult() {
        // Call this after reading ends, so that total and errorList are final.
        handleResultVo.setTotalCount(total);
        resultUtils.getResult(actionType, handleResultVo, successCount, errorList);
        return ResultMapper.ok(handleResultVo.getResult());
    }

    /**
     * 非空验证
     */
    private CommonError checkNull(DictDataImport data) {
        // Checked in the order type, name, code, so only the first missing field is reported.
        if (PubUtils.isNull(data.getType())) {
            return SystemErrorCodeEnum.DICT_TYPE_NOT_NULL;
        }
        if (PubUtils.isNull(data.getName())) {
            return SystemErrorCodeEnum.DICT_NAME_NOT_NULL;
        }
        if (PubUtils.isNull(data.getCode())) {
            return SystemErrorCodeEnum.DICT_CODE_NOT_NULL;
        }
        return null;
    }
}
