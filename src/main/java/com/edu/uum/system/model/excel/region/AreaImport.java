package com.edu.uum.system.model.excel.region;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.HeadFontStyle;
import com.edu.common.base.dto.BaseExcelDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 区域导入
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class AreaImport extends BaseExcelDto {

    /*区域名称*/
    @HeadFontStyle(fontHeightInPoints = 12, color = 10)
    @ExcelProperty(value = "区域名称")
    private String name;

    /*区域编码*/
    @HeadFontStyle(fontHeightInPoints = 12, color = 10)
    @ExcelProperty(value = "区域编码")
    private String code;

    /**
     * 上级区域全称（如 A省/B市），为空时为顶级区域
     */
    @ExcelProperty(value = "上级区域全称")
    private String parentFullName;

    /**
     * 区域级别
     */
    @ExcelProperty(value = "区域级别")
    private Integer rankCode;
}
