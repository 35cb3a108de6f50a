package com.edu.uum.org.model.excel.team;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.HeadFontStyle;
import com.edu.common.base.dto.BaseExcelDto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 部门导入
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DepartmentImport extends BaseExcelDto {

    /**
     * 部门名称
     */
    @HeadFontStyle(fontHeightInPoints = 12, color = 10)
    @ExcelProperty(value = "部门名称")
    private String name;

    /**
     * 部门编码
     */
    @HeadFontStyle(fontHeightInPoints = 12, color = 10)
    @ExcelProperty(value = "部门编码")
    private String code;

    /**
     * 上级部门（全称，如 教务处/教研组）
     */
    @ExcelProperty(value = "上级部门")
    private String parentName;
}
