/*
 * Form for creating or editing an administrative area. Name and code must not be blank, and
 * parentId places the area under another area.
 */
package com.edu.uum.system.model.dto.region;

import com.edu.common.base.dto.BaseDto;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotBlank;

/**
 * 区域表单
 */
@ApiModel("区域")
@Data
@EqualsAndHashCode(callSuper = false)
public class AreaDto extends BaseDto {

    @ApiModelProperty("名称")
    @NotBlank
    private String name;

    @ApiModelProperty("编码")
    @NotBlank
    private String code;

    @ApiModelProperty("上级id")
    private Long parentId;

    /**
     * Integer level code. It has the same type as the keys of AreaInfo.areaMap, which maps
     * province, city and district codes to labels.
     */
    @ApiModelProperty("区域级别")
    private Integer rankCode;

    @ApiModelProperty("是否启用")
    private String isEnable;
}
