/*
 * Adds dropdown validation to one sheet column with Apache POI. Lists of up to 20 options are
 * embedded directly in the validation constraint. Longer lists are written to a hidden sheet and
 * referenced through a workbook name. writeListData picks the route, and getHiddenSheetName builds
 * the hidden sheet and its name.
 */
package com.edu.common.core.excel.writer;

import java.util.List;

import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Name;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddressList;

/**
 * 类描述: 列表数据写入excel下拉框
 */
public class ListDataWriter {

    /**
     * 超过该数量的下拉选项写入隐藏sheet，通过名称引用
     */
    private static final int DROP_DOWN_LIMIT_NUMBER = 20;

    /**
     * 下拉框校验范围的最后一行索引(固定值)
     */
    private static final int LAST_ROW_INDEX = 65535;

    /**
     * 为一列从rowIndex行起添加下拉框，选项按列表顺序
     *
     * @param sheet     sheet
     * @param rowIndex  起始行索引
     * @param colIndex  列索引
     * @param writeData 下拉选项
     */
    public void writeListData(Sheet sheet, int rowIndex, Integer colIndex, List<String> writeData) {
        // The validated range covers rows rowIndex through 65535 of that single column, however
        // many data rows the sheet holds.
        CellRangeAddressList cellRangeAddressList = new CellRangeAddressList(rowIndex, LAST_ROW_INDEX, colIndex, colIndex);
        DataValidationHelper helper = sheet.getDataValidationHelper();
        DataValidationConstraint constraint;
        // Lists of 21 or more options take the hidden-sheet route; a list of exactly 20 stays
        // inline.
        if (writeData.size() > DROP_DOWN_LIMIT_NUMBER) {
            constraint = helper.createFormulaListConstraint(getHiddenSheetName(sheet, colIndex, writeData));
        } else {
            constraint = helper.createExplicitListConstraint(writeData.toArray(new String[0]));
        }
        DataValidation dataValidation = helper.createValidation(constraint, cellRangeAddressList);
        sheet.addValidationData(dataValidation);
    }

    /**
     * 将选项逐行写入以列命名的隐藏sheet的A列，并定义同名的名称，返回该名称
     */
    private String getHiddenSheetName(Sheet sheet, int colIndex, List<String> writeData) {
        Workbook workbook = sheet.getWorkbook();
        // The sheet name depends only on the column, for example listHidden3, so a second call for
        // the same column in one workbook would ask POI for a duplicate sheet name, which
        // createSheet rejects.
        String hiddenSheetName = "listHidden" + colIndex;
        Sheet hiddenSheet = workbook.createSheet(hiddenSheetName);
        for (int i = 0; i < writeData.size(); i++) {
            hiddenSheet.createRow(i).createCell(0).setCellValue(writeData.get(i));
        }
        Name name = workbook.createName();
        name.setNameName(hiddenSheetName);
        // For 25 options in column 3, the name refers to listHidden3!$A$1:$A$25, exactly the rows
        // written above.
        name.setRefersToFormula(hiddenSheetName + "!$A$1:$A$" + writeData.size());
        // The sheet is hidden only after its cells are written, and the validation still reads
        // those hidden cells through the name.
        workbook.setSheetHidden(workbook.getSheetIndex(hiddenSheetName), true);
        return hiddenSheetName;
    }
}
