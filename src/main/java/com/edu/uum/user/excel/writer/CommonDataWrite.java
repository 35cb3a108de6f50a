/*
 * Adds drop-down validation to one column of a POI sheet, from row rowIndex down to a fixed last
 * row. The choices are either dictionary entry names taken from a cache keyed by the dictionary
 * type's value, or a list the caller supplies. Both public methods follow one rule: with at most
 * 20 choices the values go inline into an explicit-list constraint. With more, getHiddenSheetName
 * writes them into a new hidden sheet and registers a workbook name over those cells, and the
 * constraint refers to that name instead.
 */
package com.edu.uum.user.excel.writer;

import com.edu.common.base.enums.DictTypeEnum;
import com.edu.common.util.PubUtils;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.service.DictDataService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddressList;

/**
 * 类描述: 通用数据(多个导入excel文件需要处理的业务数据) 写入excel下拉框
 */
@NoArgsConstructor
@AllArgsConstructor
public class CommonDataWrite {

    /**
     * The test is a strict greater-than, so a list of 20 stays inline and a list of 21 goes to a
     * hidden sheet.
     */
    private static final Integer DROP_DOWN_LIMIT__NUMBER = 20;

    private DictDataService dictDataService;

    /**
     * Dictionary entries grouped by DictTypeEnum value; writeDictData only reads from it.
     */
    private Map<String, List<DictDataVo>> cacheDictByEnumMap;

    public void writeDictData(Sheet sheet, int rowIndex, Integer colIndex, DictTypeEnum dictType) {
        CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(rowIndex, getLastRowIndex(sheet), colIndex, colIndex);
        DataValidationHelper helper = sheet.getDataValidationHelper();
        // Names are collected only when PubUtils.isNotNull accepts the result of this lookup;
        // otherwise the drop-down is built from an empty list.
        List<DictDataVo> dictDataList = cacheDictByEnumMap.get(dictType.getValue());
        List<String> stringList = new ArrayList<>();
        if (PubUtils.isNotNull(dictDataList)) {
            for (DictDataVo dictDataVo : dictDataList) {
                stringList.add(dictDataVo.getName());
            }
        }
        if (stringList.size() > DROP_DOWN_LIMIT__NUMBER) {
            // Example: 25 names in column 3 produce a hidden sheet categoryHidden3 holding the
            // names in A1 to A25, plus a workbook name with the same text, which the formula-list
            // constraint uses as its source.
            String hiddenSheetName = getHiddenSheetName(sheet, colIndex, stringList);
            DataValidationConstraint constraint = helper.createFormulaListConstraint(hiddenSheetName);
            DataValidation validation = helper.createValidation(constraint, cellRangeAddressList);
            sheet.addValidationData(validation);
        } else {
            String[] dataStrings = new String[stringList.size()];
            stringList.toArray(dataStrings);
            DataValidationConstraint constraint = helper.createExplicitListConstraint(dataStrings);
            DataValidation dataValidation = helper.createValidation(constraint, cellRangeAddressList);
            sheet.addValidationData(dataValidation);
        }
    }

    public void writeListData(Sheet sheet, int rowIndex, Integer colIndex, List<String> writeData) {
        CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(rowIndex, getLastRowIndex(sheet), colIndex, colIndex);
        DataValidationHelper helper = sheet.getDataValidationHelper();
        if (writeData.size() > DROP_DOWN_LIMIT__NUMBER) {
            String hiddenSheetName = getHiddenSheetName(sheet, colIndex, writeData);
            DataValidationConstraint constraint = helper.createFormulaListConstraint(hiddenSheetName);
            DataValidation validation = helper.createValidation(constraint, cellRangeAddressList);
            sheet.addValidationData(validation);
        } else {
            String[] dataStrings = new String[writeData.size()];
            writeData.toArray(dataStrings);
            DataValidationConstraint constraint = helper.createExplicitListConstraint(dataStrings);
            DataValidation dataValidation = helper.createValidation(constraint, cellRangeAddressList);
            sheet.addValidationData(dataValidation);
        }
    }

    // 下拉框校验范围的最后一行索引(固定值)
    private int getLastRowIndex(Sheet sheet) {
        // 65535 is the zero-based index of row 65536, the last row of an .xls sheet, so the
        // validation reaches every row from the start row down.
        return 65535;
    }

    private String getHiddenSheetName(Sheet sheet, int colIndex, List<String> stringList) {
        Workbook workbook = sheet.getWorkbook();
        String hiddenSheetName = "categoryHidden" + colIndex;
        Sheet hiddenSheet = workbook.createSheet(hiddenSheetName);
        for (int i = 0; i < stringList.size(); i++) {
            hiddenSheet.createRow(i).createCell(0).setCellValue(stringList.get(i));
        }
        // The name's formula spans exactly as many rows of column A as were just written, and the
        // sheet is hidden only after it has been filled and named, found again by its name.
        Name categoryName = workbook.createName();
        categoryName.setNameName(hiddenSheetName);
        categoryName.setRefersToFormula(hiddenSheetName + "!$A$1:$A$" + (stringList.size()));
        workbook.setSheetHidden(workbook.getSheetIndex(hiddenSheetName), true);
        return hiddenSheetName;
    }

}
