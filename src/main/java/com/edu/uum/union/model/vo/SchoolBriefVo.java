/*
 * Brief school view with its duration. unionSchoolId identifies the school-union link row, which
 * is separate from unionId.
 */
package com.edu.uum.union.model.vo;

import com.edu.common.base.vo.BaseBriefVo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 学校简要信息（id 为学校id）
 */
@Data
public class SchoolBriefVo extends BaseBriefVo {

    @ApiModelProperty("学校名称")
    private String name;

    @ApiModelProperty("学校编码")
    private String code;

    @ApiModelProperty("学制id")
    private Long eduDurationId;

    @ApiModelProperty("学校与联盟关联id")
    private Long unionSchoolId;

    @ApiModelProperty("联盟id")
    private Long unionId;
}
