/*
 * Form for creating or editing a union: name and code on top of the fields inherited from BaseDto.
 */
package com.edu.uum.union.model.dto;

import com.edu.common.base.dto.BaseDto;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 联盟表单（clientId、clientSecret 由服务生成，不在表单中）
 */
@Data
public class UnionDto extends BaseDto {

	@ApiModelProperty(value = "联盟名称")
	private String name;

	@ApiModelProperty(value = "联盟编码")
	private String code;
}
