/*
 * Shared form for creating or editing a school system, stage or subject. Name and code are
 * rejected when null or only whitespace.
 */
package com.edu.uum.system.model.dto.edu;

import com.edu.common.base.dto.BaseDto;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotBlank;

/**
 * 学制、学段、学科公共表单
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class CommonEduDto extends BaseDto {

    @ApiModelProperty("名称")
    @NotBlank
    private String name;

    @ApiModelProperty("代码")
    @NotBlank
    private String code;

    /**
     * Enabled flag, kept as a String rather than a boolean and not validated here.
     */
    @ApiModelProperty("是否启用")
    private String isEnabled;
}
