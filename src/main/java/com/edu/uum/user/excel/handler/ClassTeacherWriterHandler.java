/*
 * EasyExcel cell hook that adds drop-down options to chosen columns of a class-teacher sheet. Only
 * afterCellCreate does any work. When a header cell is created in a column that has an entry in
 * optionsByColumn, it passes the sheet, the start row, the column and the options to
 * ListDataWriter. The other callbacks are empty.
 */
package com.edu.uum.user.excel.handler;

import com.alibaba.excel.metadata.CellData;
import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.write.handler.CellWriteHandler;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.metadata.holder.WriteTableHolder;
import com.edu.common.core.excel.writer.ListDataWriter;

import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

/**
 * @DESC 班级教师Excel单元格自定义操作类：按列号添加下拉框
 */
public class ClassTeacherWriterHandler implements CellWriteHandler {

    /**
     * Zero-based POI row index: the header is row 0, so the drop-down starts on the second row.
     */
    private static final int ROW_INDEX = 1;

    private final ListDataWriter listDataWriter;

    /**
     * 列号 -> 下拉选项
     */
    private final Map<Integer, List<String>> optionsByColumn;

    public ClassTeacherWriterHandler(ListDataWriter listDataWriter, Map<Integer, List<String>> optionsByColumn) {
        this.listDataWriter = listDataWriter;
        this.optionsByColumn = optionsByColumn;
    }

    @Override
    public void beforeCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, Row row,
                                 Head head, Integer rowIndex, Integer columnIndex, Boolean isHead) {

    }

    /**
     * 表头单元格创建后，为该列从第二行起添加下拉框
     */
    @Override
    public void afterCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, Cell cell,
                                Head head, Integer relativeRowIndex, Boolean isHead) {
        List<String> writeData = optionsByColumn.get(cell.getColumnIndex());
        // Boolean.TRUE.equals treats a null isHead as false. Body cells and columns without
        // options are skipped, so the list is written when the header cell of a mapped column is
        // created.
        if (Boolean.TRUE.equals(isHead) && null != writeData) {
            listDataWriter.writeListData(writeSheetHolder.getSheet(), ROW_INDEX, cell.getColumnIndex(), writeData);
        }
    }

    @Override
    public void afterCellDataConverted(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder,
                                       CellData cellData, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {

    }

    @Override
    public void afterCellDispose(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder,
                                 List<CellData> cellDataList, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {

    }
}
