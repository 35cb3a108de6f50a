/*
 * Form body for creating or editing one dictionary entry. The same shape serves both dictionary
 * types and their values: a null parentId makes the entry a type, and any other parentId makes it
 * a value under that type.
 */
package com.edu.uum.system.model.dto.dict;

import com.edu.common.base.dto.BaseDto;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 字典表单
 */
@ApiModel("字典")
@Data
@EqualsAndHashCode(callSuper = false)
public class DictDataDto extends BaseDto {

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("代码")
    private String code;

    @ApiModelProperty("字典类型（不填时：类型取代码，值取所属类型的类型）")
    private String type;

    /**
     * Id of the dictionary type this entry belongs to. It must stay null when the entry is itself
     * a type.
     */
    @ApiModelProperty("所属字典类型id（为空时为字典类型）")
    private Long parentId;

    @ApiModelProperty("排序")
    private Integer sort;
}
