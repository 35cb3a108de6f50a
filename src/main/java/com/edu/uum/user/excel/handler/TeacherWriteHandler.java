/*
 * Cell write handler for the teacher sheet: as EasyExcel creates each cell, afterCellCreate
 * switches on the column index and sends twenty fixed columns to CommonDataWrite. The subject
 * column goes through writeListData with the caller's subject list, and nineteen others go through
 * writeDictData with a DictTypeEnum. The two-argument constructor loads the dictionary cache once,
 * builds the shared CommonDataWrite and stores the subject list, so it must be used before
 * writing. Every call passes the sheet and fixed row 1; the remaining callbacks do nothing.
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @DESC 教师Excel单元格自定义操作类
 */
public class TeacherWriteHandler implements CellWriteHandler {

    private static final Logger log = LoggerFactory.getLogger(TeacherWriteHandler.class);

    /**
     * Row index given to every CommonDataWrite call, independent of the created cell's row.
     */
    private static final int ROW_INDEX = 1;

    /**
     * Null after the no-argument constructor; otherwise set from the service and a single cache
     * snapshot.
     */
    private CommonDataWrite commonDataWrite;

    // 是否部门经理
    private static final int DEPARTMENT_MANAGER = 6;
    // 所教科目
    private static final int SUBJECT_INDEX = 7;
    // 性别
    private static final int SEX_INDEX = 8;
    // 在岗状态
    private static final int POST_STATUS_INDEX = 9;
    //证件类型
    private static final int ID_CARD_TYPE_INDEX = 13;
    //教师资格证种类
    private static final int CERTIFICATION_TYPE_INDEX = 15;
    //教龄
    private static final int EDUCATE_AGE_INDEX = 17;
    //政治面貌
    private static final int POLITICS_INDEX = 18;
    //编制类别
    private static final int INSTITUTION_TYPE_INDEX = 19;
    //职务类别
    private static final int DUTY_TYPE_INDEX = 21;
    // 是否正高级职称
    private static final int IS_SENIOR_TITLE_INDEX = 22;
    // 职称类别
    private static final int TECHNICAL_POST_INDEX = 23;
    // 骨干教师类型
    private static final int MASTER_TEACHER_TYPE_INDEX = 24;
    //最高学历
    private static final int HIGHEST_EDUCATION_INDEX = 25;
    //婚姻状态
    private static final int MARITAL_STATUS_INDEX = 26;
    //民族
    private static final int NATION_INDEX = 28;
    //港澳台侨
    private static final int EMIGRANT_INDEX = 29;
    //国籍
    private static final int NATIONALITY_INDEX = 30;
    //健康
    private static final int HEALTH_INDEX = 31;
    //血型
    private static final int BLOOD_INDEX = 32;

    /**
     * The caller's list itself is kept, so the subject values written are whatever it holds when
     * the subject column's cells are created.
     */
    private List<String> subjectList;
    public TeacherWriteHandler() {
    }

    /**
     * Example: passing three subject names makes every column 7 call carry those three strings.
     */
    public TeacherWriteHandler(DictDataService dictDataService, List<String> subjectList) {
        Map<String, List<DictDataVo>> cacheDictByEnumMap = dictDataService.cacheDictByEnum();
        // Service and cache go together, so all cells written by this handler share the cache read
        // just above.
        this.commonDataWrite = new CommonDataWrite(dictDataService, cacheDictByEnumMap);
        this.subjectList = subjectList;
    }

    /**
     * Empty, since the dispatch needs the created cell.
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
        // Only the column index matters; relativeRowIndex and isHead are ignored, so every created
        // cell in a listed column repeats its call.
        switch (cellIndex) {
            // Column 6 takes the 是否状态 dictionary rather than one of its own.
            case DEPARTMENT_MANAGER: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.是否状态);
                break;
            }
            case SUBJECT_INDEX: {
                // Unlike the student grade column, no size check guards this call, so an empty
                // subject list still reaches writeListData.
                commonDataWrite.writeListData(sheet, ROW_INDEX, cellIndex, subjectList);
                break;
            }
            case SEX_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.性别);
                break;
            }
            case POST_STATUS_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.在岗状态);
                break;
            }
            case ID_CARD_TYPE_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.证件类型);
                break;
            }
            case CERTIFICATION_TYPE_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.教师资格证种类);
                break;
            }
            // Column 17, teaching age, is handled as a dictionary column with 教龄 like the others.
            case EDUCATE_AGE_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.教龄);
                break;
            }
            case POLITICS_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.政治面貌);
                break;
            }
            case INSTITUTION_TYPE_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.编制类别);
                break;
            }
            case DUTY_TYPE_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.职务类别);
                break;
            }
            // Column 22 uses 正高级职称 and column 23 uses 职称类别, two separate dictionaries for adjacent
            // columns.
            case IS_SENIOR_TITLE_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.正高级职称);
                break;
            }
            case TECHNICAL_POST_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.职称类别);
                break;
            }
            case MASTER_TEACHER_TYPE_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.骨干教师类型);
                break;
            }
            case HIGHEST_EDUCATION_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.最高学历);
                break;
            }
            case MARITAL_STATUS_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.婚姻状态);
                break;
            }
            // Columns 28-32 repeat the shared personal dictionaries twenty columns after their
            // employee-sheet positions (民族 at 28 instead of 8).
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
            // Column 32, the last listed, is 血型; any column added after it needs its own case.
            case BLOOD_INDEX: {
                commonDataWrite.writeDictData(sheet, ROW_INDEX, cellIndex, DictTypeEnum.血型);
                break;
            }
            // Columns 0-5, 10-12, 14, 16, 20, 27 and 33 onward get no call.
            default:
                break;
        }
    }

    /**
     * No-op: converted data and disposed cells are left unchanged.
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
