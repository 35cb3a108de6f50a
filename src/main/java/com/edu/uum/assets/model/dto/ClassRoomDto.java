/*
 * Request body for creating or updating a classroom, with unit-level fields inherited from
 * BaseUnitDto.
 */
package com.edu.uum.assets.model.dto;

import com.edu.common.base.dto.BaseUnitDto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教室管理 新增/修改
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ClassRoomDto extends BaseUnitDto implements Serializable {

    private static final long serialVersionUID = 1735914850367025873L;

    /**
     * Rejects null, empty or whitespace-only codes and any length outside 2 to 60; the 60 upper
     * bound matches the entity's column length.
     */
    @Size(min = 2, max = 60, message = "{common.code.length}")
    @NotBlank(message = "{common.code.not.blank}")
    @ApiModelProperty(value = "代码")
    private String code;

    @Size(min = 2, max = 60, message = "{common.name.length}")
    @NotBlank(message = "{common.name.not.blank}")
    @ApiModelProperty(value = "名称")
    private String name;

}
