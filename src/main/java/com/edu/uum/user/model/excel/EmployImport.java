/*
 * Row model for reading other-staff spreadsheets with EasyExcel. Thirteen String fields bind by
 * index to columns 0 to 12, matching EmployExport one for one; userId is bound to no column.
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
 * 其他人员信息导入
 */
@Data
@ColumnWidth(25)
@HeadFontStyle(fontHeightInPoints = 11)
public class EmployImport extends BaseExcelDto implements Serializable {

    private static final long serialVersionUID = 5603994711624503818L;

    /**
     * 用户id（不读写Excel，导入时按账号匹配已有用户）
     */
    @ExcelIgnore
    private Long userId;

    /**
     * With an index set, EasyExcel binds by column position; for example, a sheet with the name in
     * column A would load it into account.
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
     * Every cell, including sex and the coded fields, arrives as text; no enum or dictionary
     * conversion is declared here.
     */
    @ExcelProperty(value = "性别", index = 3)
    private String sex;
    @ExcelProperty(value = "手机号", index = 4)
    private String telPhone;
    @ExcelProperty(value = "邮箱", index = 5)
    private String email;
    @ExcelProperty(value = "证件类型", index = 6)
    private String idCardType;
    @ExcelProperty(value = "证件号码", index = 7)
    private String idCard;
    @ExcelProperty(value = "民族", index = 8)
    private String nation;
    @ExcelProperty(value = "港澳台侨", index = 9)
    private String emigrant;
    @ExcelProperty(value = "国籍", index = 10)
    private String nationality;
    @ExcelProperty(value = "健康状况", index = 11)
    private String health;
    @ExcelProperty(value = "血型", index = 12)
    private String blood;
}
