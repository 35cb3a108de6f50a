/*
 * Row model for reading teacher spreadsheets with EasyExcel. Thirty-four String fields bind by
 * index to columns 0 to 33 (A to AH), covering account and staff code, one department with a
 * leader flag, subject info, post status, certification, employment and personal details; userId
 * has no column.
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
 * 教师信息导入
 */
@Data
@ColumnWidth(25)
@HeadFontStyle(fontHeightInPoints = 11)
public class TeacherImport extends BaseExcelDto implements Serializable {

    private static final long serialVersionUID = 3068210493776418021L;

    /**
     * 用户id（不读写Excel，导入时按账号匹配已有用户）
     */
    @ExcelIgnore
    private Long userId;

    /**
     * The account, name, alias and staff-code headers use font colour code 10 over the class
     * default.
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
    @ExcelProperty(value = "教工号", index = 3)
    @HeadFontStyle(color = 10, fontHeightInPoints = 11)
    private String staffCode;
    /**
     * Department name and code sit side by side at indexes 4 and 5; each row names only one
     * department.
     */
    @ExcelProperty(value = "部门名称", index = 4)
    private String departmentName;
    @ExcelProperty(value = "部门代码", index = 5)
    private String departmentCode;
    /**
     * 是否部门领导
     */
    @ExcelProperty(value = "是否部门领导", index = 6)
    private String departmentManager;
    /**
     * 学科信息：学科名称(学段名称)或学科名称
     */
    @ExcelProperty(value = "学科信息", index = 7)
    private String subjectInfo;
    /**
     * Sex is at index 8 (column I) here, not index 3 as in the other-staff and parent models.
     */
    @ExcelProperty(value = "性别", index = 8)
    private String sex;
    @ExcelProperty(value = "在岗状态", index = 9)
    private String postStatus;
    @ExcelProperty(value = "进校时间", index = 10)
    private String enterSchoolTime;
    @ExcelProperty(value = "手机号", index = 11)
    private String telPhone;
    @ExcelProperty(value = "邮箱", index = 12)
    private String email;
    @ExcelProperty(value = "证件类型", index = 13)
    private String idCardType;
    @ExcelProperty(value = "证件号", index = 14)
    private String idCard;
    @ExcelProperty(value = "教师资格证种类", index = 15)
    private String certificationType;
    /**
     * The certificate issue date, like birthDate and enterSchoolTime, is text; no date conversion
     * is declared.
     */
    @ExcelProperty(value = "证书颁发日期", index = 16)
    private String certificateIssuingDate;
    /**
     * Teaching years arrive as a String, so a cell such as 12 is held as "12", not as a number.
     */
    @ExcelProperty(value = "教龄", index = 17)
    private String educateAge;
    @ExcelProperty(value = "政治面貌", index = 18)
    private String politics;
    @ExcelProperty(value = "编制类别", index = 19)
    private String institutionType;
    @ExcelProperty(value = "档案编号", index = 20)
    private String archiveCode;
    @ExcelProperty(value = "职务类别", index = 21)
    private String dutyType;
    /**
     * Yes/no answers such as this one and the leader flag are kept as raw text.
     */
    @ExcelProperty(value = "是否正高级职称", index = 22)
    private String isSeniorTitle;
    @ExcelProperty(value = "职称", index = 23)
    private String technicalPost;
    @ExcelProperty(value = "骨干教师类型", index = 24)
    private String masterTeacherType;
    @ExcelProperty(value = "最高学历", index = 25)
    private String highestEducation;
    @ExcelProperty(value = "婚姻状况", index = 26)
    private String maritalStatus;
    @ExcelProperty(value = "毕业院校", index = 27)
    private String graduateSchool;
    @ExcelProperty(value = "民族", index = 28)
    private String nation;
    @ExcelProperty(value = "港澳台侨", index = 29)
    private String emigrant;
    @ExcelProperty(value = "国籍", index = 30)
    private String nationality;
    @ExcelProperty(value = "健康状况", index = 31)
    private String health;
    @ExcelProperty(value = "血型", index = 32)
    private String blood;
    /**
     * Last column, at index 33 (AH); a column added after it would take index 34 (AI).
     */
    @ExcelProperty(value = "出生日期", index = 33)
    private String birthDate;
}
