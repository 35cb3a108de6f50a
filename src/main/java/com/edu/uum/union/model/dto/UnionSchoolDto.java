/*
 * Carries a union id together with arrays of school ids and link-row ids for linking or unlinking
 * schools.
 */
package com.edu.uum.union.model.dto;

import com.edu.common.base.dto.BaseDto;
import com.edu.uum.union.model.vo.SchoolBriefVo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
public class UnionSchoolDto extends BaseDto {

	@ApiModelProperty(value = "id")
	private Long[] unionSchoolIds;

	@ApiModelProperty(value = "联盟Id")
	private Long unionId;

	@ApiModelProperty(value = "学校Ids")
	private Long[] schoolIds;

	/**
	 * Marked hidden, so Swagger documentation leaves it out.
	 */
	@ApiModelProperty(value = "学校信息", hidden = true)
	private List<SchoolBriefVo> schoolBriefVos;
}
