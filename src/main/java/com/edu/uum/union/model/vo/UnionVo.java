/*
 * Union detail returned to callers. Unlike UnionDto, it carries clientId and clientSecret.
 */
package com.edu.uum.union.model.vo;

import com.edu.common.base.vo.BaseVo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 联盟详情
 */
@Data
public class UnionVo extends BaseVo {

    @ApiModelProperty("联盟名称")
    private String name;

    @ApiModelProperty("联盟编码")
    private String code;

    @ApiModelProperty("clientId")
    private String clientId;

    @ApiModelProperty("clientSecret")
    private String clientSecret;
}
