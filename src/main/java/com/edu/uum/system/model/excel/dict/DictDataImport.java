package com.edu.uum.system.model.excel.dict;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.HeadFontStyle;
import com.edu.common.base.dto.BaseExcelDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 字典导入
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class DictDataImport extends BaseExcelDto {

    /**
     * 字典类型的代码
     */
    @HeadFontStyle(fontHeightInPoints = 12, color = 10)
    @ExcelProperty(value = "字典类型")
    private String type;

    /*名称*/
    @HeadFontStyle(fontHeightInPoints = 12, color = 10)
    @ExcelProperty(value = "名称")
    private String name;

    /*代码*/
    @HeadFontStyle(fontHeightInPoints = 12, color = 10)
    @ExcelProperty(value = "代码")
    private String code;

    /*排序*/
    @ExcelProperty(value = "排序")
    private Integer sort;
}
