/*
 * Cell write handler for the parent sheet: each time EasyExcel creates a cell, afterCellCreate
 * switches on its column index. For seven dictionary columns it asks CommonDataWrite.writeDictData
 * to handle that column of the sheet from row 1 with the matching DictTypeEnum. Column positions
 * and dictionary types are the same as in the employee handler. The DictDataService constructor
 * loads the dictionary cache once and builds the shared CommonDataWrite; the other callbacks do
 * nothing.
 */
package com.edu.uum.user.excel.handler;

import com.alibaba.excel.metadata.CellData;
import com.alibaba.excel.metadata.Head;
import com.alibaba.excel.write.handler.CellWriteHandler;
import com.alibaba.excel.write.metadata.holder.WriteSheetHolder;
import com.alibaba.excel.write.metadata.holder.WriteTableHolder;
import com.edu.common.base.enums.DictTypeEnum;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.service.DictDataService;
import com.edu.uum.user.excel.writer.CommonDataWrite;

import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * @DESC 家长Excel单元格自定义操作类
 */
public class PatriarchWriterHandler implements CellWriteHandler {

    /**
     * Row index given to CommonDataWrite for every listed column; the row of the created cell
     * plays no part.
     */
    private static final int ROW_INDEX = 1;
    /**
     * Null unless the DictDataService constructor ran, so that constructor is required before a
     * listed column is created.
     */
    private CommonDataWrite commonDataWrite;

    //性别
    private static final int SEX_INDEX = 3;
    //证件类型
    private static final int ID_CARD_TYPE_INDEX = 6;
    //民族
    private static final int NATION_INDEX = 8;
    //港澳台侨
    private static final int EMIGRANT_INDEX = 9;
    //国籍
    private static final int NATIONALITY_INDEX = 10;
    //健康
    private static final int HEALTH_INDEX = 11;
    //血型
    private static final int BLOOD_INDEX = 12;

    public PatriarchWriterHandler() {
    }

    public PatriarchWriterHandler(DictDataService dictDataService) {
        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
        // The service and the cache snapshot taken just above go together into CommonDataWrite, so
        // all cells of this handler read one snapshot.
        this.commonDataWrite = new CommonDataWrite(dictDataService, cacheDictByEnumMap);
    }

    /**
     * Nothing happens before creation, since the work needs the created cell's column.
     */
    @Override
    public void beforeCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, Row row,
                                 Head head, Integer rowIndex, Integer columnIndex, Boolean isHead) {

    }

    @Override
    public void afterCellCreate(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder, Cell cell,
                                Head head, Integer relativeRowIndex, Boolean isHead) {
        Sheet sheet = writeSheetHolder.getSheet();
        int cellIndex = cell.getColumnIndex();
        // Dispatch is by column alone; every created cell in a listed column, header or data,
        // triggers the call again.
        switch (cellIndex) {
            case SEX_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.性别);
                break;
            }
            case ID_CARD_TYPE_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.证件类型);
                break;
            }
            case NATION_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.民族);
                break;
            }
            case EMIGRANT_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.港澳台侨);
                break;
            }
            case NATIONALITY_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.国籍);
                break;
            }
            // Example: column 11, the twelfth column, is passed with 健康状况.
            case HEALTH_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.健康状况);
                break;
            }
            case BLOOD_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.血型);
                break;
            }
            // Columns outside 3, 6 and 8-12 fall through here untouched.
            default:
                break;
        }
    }

    /**
     * Empty callbacks: converted data and disposed cells are not changed here.
     */
    @Override
    public void afterCellDataConverted(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder,
                                       CellData cellData, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {

    }

    @Override
    public void afterCellDispose(WriteSheetHolder writeSheetHolder, WriteTableHolder writeTableHolder,
                                 List<CellData> cellDataList, Cell cell, Head head, Integer relativeRowIndex, Boolean isHead) {

    }

    
}
