/*
 * Cell write handler for the student sheet that, on each cell creation, routes thirteen fixed
 * columns to CommonDataWrite. The grade column gets the caller's grade list through writeListData,
 * and twelve others get writeDictData with a DictTypeEnum. The grade list and the dictionary cache
 * are both supplied or loaded in the two-argument constructor, which must be used before writing,
 * since the no-argument constructor leaves both fields null. Every call uses the sheet and fixed
 * row 1; the remaining callbacks are empty.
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
 * @DESC 学生Excel单元格自定义操作类
 */
public class StudentWriteHandler implements CellWriteHandler {

    //数据写入行
    private static final int ROW_INDEX = 1;

    /**
     * Shared helper built in the two-argument constructor around one dictionary cache snapshot.
     */
    private CommonDataWrite commonDataWrite;

    //年级
    private static final int GRADE_INDEX = 4;

    // 与家长的关系
    private static final int RELATION_SHIP_INDEX = 8;

    // 学生第一监护人性别
    private static final int SEX_INDEX = 9;

    // 在学状态
    private static final int IN_SCHOOL_INDEX = 10;

    // 就读方式 
    private static final int STUDY_WAY_INDEX = 11;
    
    // 学生类别 
    private static final int STU_TYPE_INDEX = 12;

    // 特长生  
    private static final int SPECIALITY_INDEX = 13;
    
    //证件类型
    private static final int ID_CARD_TYPE_INDEX = 17;
    //民族
    private static final int NATION_INDEX = 19;
    //港澳台侨
    private static final int EMIGRANT_INDEX = 20;
    //国籍
    private static final int NATIONALITY_INDEX = 21;
    //健康
    private static final int HEALTH_INDEX = 22;
    //血型
    private static final int BLOOD_INDEX = 23;

    /**
     * Holds the caller's list reference itself, not a copy, so later changes by the caller show up
     * in writes.
     */
    private List<String> gradeList;
    public StudentWriteHandler() {
    }

    public StudentWriteHandler(DictDataService dictDataService, List<String> gradeList) {
        // Loaded once here and reused by every cell callback of this handler.
        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
        this.commonDataWrite = new CommonDataWrite(dictDataService, cacheDictByEnumMap);
        this.gradeList = gradeList;
    }

    /**
     * Empty: the work begins only after the cell exists.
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
        // Column index alone decides the action; row and header flags are ignored, so each created
        // cell in a listed column triggers the call.
        switch (cellIndex) {
            case GRADE_INDEX: {
                // An empty grade list skips writeListData entirely, leaving column 4 without list
                // data; a non-empty one, say three grades, is passed whole.
                if (gradeList.size() > 0) {
                    commonDataWrite.writeListData(sheet, ROW_INDEX, cellIndex, gradeList);
                }
                break;
            }
            case RELATION_SHIP_INDEX:{
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.亲子关系);
                break;
            }
            // Column 9 uses the general 性别 dictionary, the same type the employee and parent
            // sheets use at column 3.
            case SEX_INDEX:{
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.性别);
                break;
            }
            case IN_SCHOOL_INDEX:{
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.在校状态);
                break;
            }
            case STUDY_WAY_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.就读方式);
                break;
            }
            case STU_TYPE_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.学生类别);
                break;
            }
            case SPECIALITY_INDEX:{
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.特长生);
                break;
            }
            // From column 17 on, the shared personal-information dictionaries sit eleven columns
            // later than in the employee sheet (证件类型 at 17 instead of 6, 民族 at 19 instead of 8).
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
            case HEALTH_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.健康状况);
                break;
            }
            case BLOOD_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.血型);
                break;
            }
            // Unlisted columns, such as 0-3, 5-7, 14-16 and 18, are skipped.
            default:
                break;
        }
    }

    /**
     * No-op hooks; values and disposed cells pass through unchanged.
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
