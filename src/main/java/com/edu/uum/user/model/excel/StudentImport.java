/*
 * Row model for reading student spreadsheets with EasyExcel. Twenty-four String fields bind by
 * index to columns 0 to 23 (A to X), covering identity, grade and class, one parent's contact,
 * name and relationship, school status and personal details; userId has no column.
 */
package com.edu.uum.user.model.excel;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.HeadFontStyle;
import com.edu.common.base.dto.BaseExcelDto;

import java.io.Serializable;

import lombok.Data;

/**
 * 学生信息导入
 */
@Data
@ColumnWidth(25)
@HeadFontStyle(fontHeightInPoints = 11)
public class StudentImport extends BaseExcelDto implements Serializable {

    private static final long serialVersionUID = -4217690315128837260L;

    /**
     * 用户id（不读写Excel，导入时按账号匹配已有用户）
     */
    @ExcelIgnore
    private Long userId;

    /**
     * The headers for account, name, alias, grade and class use font colour code 10; the rest keep
     * the 11-point class default.
     */
    @ExcelProperty(value = "账号", index = 0)
    @HeadFontStyle(color = 10, fontHeightInPoints = 11)
    private String account;
    @ExcelProperty(value = "姓名", index = 1)
    @HeadFontStyle(color = 10, fontHeightInPoints = 11)
    private String name;
    @ExcelProperty(value = "别名", index = 2)
    @HeadFontStyle(color = 10, fontHeightInPoints = 11)
    private String alias;
    /**
     * nationCode reads the student-registration column at index 3 (column D), between alias and
     * grade.
     */
    @ExcelProperty(value = "学籍号", index = 3)
    private String nationCode;
    /**
     * 年级名称
     */
    @ExcelProperty(value = "年级名称", index = 4)
    @HeadFontStyle(color = 10, fontHeightInPoints = 11)
    private String gradeId;
    /**
     * 班级名称
     */
    @ExcelProperty(value = "班级名称", index = 5)
    @HeadFontStyle(color = 10, fontHeightInPoints = 11)
    private String classInfoId;
    /**
     * 家长手机号或账号
     */
    @ExcelProperty(value = "家长手机号", index = 6)
    private String patriarchInfo;
    /**
     * One parent per row: the parent name and relationship at indexes 7 and 8 go with the
     * phone-or-account cell at index 6.
     */
    @ExcelProperty(value = "家长姓名", index = 7)
    private String patriarchName;
    @ExcelProperty(value = "亲子关系", index = 8)
    private String relationShip;
    @ExcelProperty(value = "性别", index = 9)
    private String sex;
    /**
     * In-school status, study way, student type and speciality flag are free text here; no mapping
     * to codes is declared.
     */
    @ExcelProperty(value = "在校状态", index = 10)
    private String inSchool;
    @ExcelProperty(value = "就读方式", index = 11)
    private String studyWay;
    @ExcelProperty(value = "学生类型", index = 12)
    private String stuType;
    @ExcelProperty(value = "是否特长生", index = 13)
    private String speciality;
    /**
     * Kept as text, so this class does not parse date cells into a date type.
     */
    @ExcelProperty(value = "进校时间", index = 14)
    private String enterSchoolTime;
    @ExcelProperty(value = "手机号", index = 15)
    private String telPhone;
    @ExcelProperty(value = "邮箱", index = 16)
    private String email;
    @ExcelProperty(value = "证件类型", index = 17)
    private String idCardType;
    @ExcelProperty(value = "证件号码", index = 18)
    private String idCard;
    @ExcelProperty(value = "民族", index = 19)
    private String nation;
    @ExcelProperty(value = "港澳台侨", index = 20)
    private String emigrant;
    @ExcelProperty(value = "国籍", index = 21)
    private String nationality;
    @ExcelProperty(value = "健康状况", index = 22)
    private String health;
    @ExcelProperty(value = "血型", index = 23)
    private String blood;
}
