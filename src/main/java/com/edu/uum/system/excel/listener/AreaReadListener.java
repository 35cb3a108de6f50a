/*
 * Receives rows of an area spreadsheet one at a time from EasyExcel, checks each row and saves the
 * valid ones through AreaService. It counts rows and collects per-row error messages. invoke stops
 * a row at its first failed check. doAfterAllAnalysed attaches the errors once reading ends, and
 * importResult, called afterwards, lets ResultUtils build the summary. Counters accumulate on the
 * instance, so each import needs a new listener.
 */
package com.edu.uum.system.excel.listener;

import com.alibaba.excel.context.AnalysisContext;
import com.alibaba.excel.event.AnalysisEventListener;
import com.alibaba.fastjson.JSON;
import com.edu.common.base.exception.CommonError;
import com.edu.common.base.vo.HandleResultVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.excel.listener.ExcelReadListener;
import com.edu.common.util.PubUtils;
import com.edu.common.util.message.ResultUtils;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.model.entity.region.AreaInfo;
import com.edu.uum.system.model.excel.region.AreaImport;
import com.edu.uum.system.service.AreaService;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 区域导入监听：逐行校验并写入，上级区域按全称查找（可为同一文件中前面的行）
 */
public class AreaReadListener extends AnalysisEventListener<AreaImport> implements ExcelReadListener {

    private static final Logger log = LoggerFactory.getLogger(AreaReadListener.class);

    private AreaService areaService;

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

    public AreaReadListener(AreaService areaService, ResultUtils resultUtils) {
        this.areaService = areaService;
        this.resultUtils = resultUtils;
    }

    @Override
    public void invoke(AreaImport data, AnalysisContext context) {
        log.info("解析到一条数据:{}", JSON.toJSONString(data));
        // total counts every row read, including rows that are later rejected.
        total++;
        // 行号与表格中的行号一致（表头为第1行）
        Integer rowIndex = context.readRowHolder().getRowIndex() + 1;
        AreaInfo parent = null;
        // The parent lookup runs only when name and code are present and a parent full name is
        // given. Without a parent name, parent stays null and the area gets a null parentId.
        CommonError checkError = checkNull(data);
        if (null == checkError && PubUtils.isNotNull(data.getParentFullName())) {
            parent = areaService.getAreaByFullName(data.getParentFullName().trim());
            if (null == parent) {
                checkError = SystemErrorCodeEnum.AREA_PARENT_NOT_EXISTED;
            }
        }
        Long parentId = null == parent ? null : parent.getId();
        if (null == checkError) {
            // codeExists and nameExists both receive the resolved parentId, and name is checked
            // only after code passes.
            checkError = areaService.codeExists(data.getCode(), parentId);
        }
        if (null == checkError) {
            checkError = areaService.nameExists(data.getName(), parentId);
        }
        if (null != checkError) {
            // The rejected row is recorded with its sheet row number and is not counted as a
            // success.
            errorList.add(resultUtils.getErrMsg(actionType, rowIndex, checkError.getMsg()));
            return;
        }
        AreaInfo area = new AreaInfo();
        area.setName(data.getName());
        area.setCode(data.getCode());
        area.setParentId(parentId);
        area.setRankCode(data.getRankCode());
        // Any exception thrown while saving is not caught here, so it propagates out of invoke
        // instead of being added to errorList.
        areaService.importData(area, parent);
        successCount++;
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
        // Call this after reading finishes. The response body is taken from handleResultVo after
        // getResult has filled it.
        handleResultVo.setTotalCount(total);
        resultUtils.getResult(actionType, handleResultVo, successCount, errorList);
        return ResultMapper.ok(handleResultVo.getResult());
    }

    /**
     * 非空验证
     */
    private CommonError checkNull(AreaImport data) {
        // Name is checked before code, so a row missing both reports only the missing name.
        if (PubUtils.isNull(data.getName())) {
            return SystemErrorCodeEnum.AREA_NAME_NOT_NULL;
        }
        if (PubUtils.isNull(data.getCode())) {
            return SystemErrorCodeEnum.AREA_CODE_NOT_NULL;
        }
        return null;
    }
}
