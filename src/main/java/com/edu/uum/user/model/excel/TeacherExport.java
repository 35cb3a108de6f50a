/*
 * Describes one row of the teacher spreadsheet export for EasyExcel: each field becomes one
 * column, with the @ExcelProperty text as its header and its index as its position, from 0 through
 * 33. The class-level annotations give every column a width of 25 and every header an 11-point
 * font, and the first four fields override the header style with font colour 10 to set them apart.
 * Every value is a String, so dates, ages and yes/no flags are written exactly as the caller
 * formats them.
 */
package com.edu.uum.user.model.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.HeadFontStyle;
import com.edu.common.base.dto.BaseExcelDto;
import lombok.Data;

import java.io.Serializable;

/**
 * 教师信息导出
 *
 */
@Data
@ColumnWidth(25)
@HeadFontStyle(fontHeightInPoints = 11)
public class TeacherExport extends BaseExcelDto implements Serializable {

    /**
     * An explicit version id stops Java serialization from deriving one from the class shape.
     */
    private static final long serialVersionUID = -1926111182708416239L;
    /**
     * Indexes 0 to 3 form the highlighted header group; the index, not the declaration order,
     * fixes where each column lands.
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
     * From index 4 on, no field sets its own font, so these headers fall back to the class-level
     * 11-point style without colour 10.
     */
    @ExcelProperty(value = "部门名称", index = 4)
    private String departmentName;
    @ExcelProperty(value = "部门代码", index = 5)
    private String departmentCode;
    @ExcelProperty(value = "是否部门领导", index = 6)
    private String departmentManager;
    @ExcelProperty(value = "学科信息", index = 7)
    private String subjectInfo;
    @ExcelProperty(value = "性别", index = 8)
    private String sex;
    @ExcelProperty(value = "在岗状态", index = 9)
    private String postStatus;
    @ExcelProperty(value = "进校时间", index = 10)
    private String schoolYears;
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
    @ExcelProperty(value = "证书颁发日期", index = 16)
    private String certificateIssuingDate;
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
     * Index 33 is the last column, so the sheet has 34 columns.
     */
    @ExcelProperty(value = "出生日期", index = 33)
    private String birthDate;


}
