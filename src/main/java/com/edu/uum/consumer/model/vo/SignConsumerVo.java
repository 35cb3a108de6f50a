/*
 * Response view joining an administrative district (name, code, full name, rank) with its signing
 * record: the signed period, the enabled flag and the VIP rank.
 */
package com.edu.uum.consumer.model.vo;

import com.edu.common.base.vo.BaseVo;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDate;

import lombok.Data;

/**
 * 签约地：行政区及其签约记录
 */
@Data
public class SignConsumerVo extends BaseVo {

    @ApiModelProperty("签约机构id")
    private Long signDistrictId;

    @ApiModelProperty("行政区名称")
    private String name;

    @ApiModelProperty("行政区编码")
    private String code;

    @ApiModelProperty("行政区全称")
    private String fullName;

    @ApiModelProperty("级别")
    private Integer rankCode;

    /**
     * Jackson writes both period ends as yyyy-MM-dd strings. The GMT+8 zone has no effect on a
     * LocalDate, which carries no time or zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate beginTime;

    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate endTime;

    @ApiModelProperty("是否启用")
    private String isEnabled;

    private String vipRank;
}
