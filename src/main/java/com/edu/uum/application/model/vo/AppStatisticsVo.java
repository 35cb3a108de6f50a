/*
 * One row of application statistics: an application type and the number of applications it has.
 */
package com.edu.uum.application.model.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 应用统计VO
 */
@Data
public class AppStatisticsVo implements Serializable {

    private static final long serialVersionUID = -2848391245097132118L;

    @ApiModelProperty("应用分类")
    private String appType;

    @ApiModelProperty("应用总数")
    private Integer appTotal;
}
