/*
 * Input model for the save and update endpoints, carrying the sign-district id, rank, validity
 * dates, enabled flag and vipRank on top of BaseDto.
 */
package com.edu.uum.consumer.model.dto;

import com.edu.common.base.dto.BaseDto;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDate;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

@Data
public class SignConsumerDto extends BaseDto {

    /**
     * 机构id
     */
    @ApiModelProperty("签约机构id")
    private Long signDistrictId;

    /**
     * 级别
     */
    @ApiModelProperty("级别")
    private Integer rankCode;
    /**
     * DateTimeFormat handles form or query parameters and JsonFormat handles JSON, so a yyyy-MM-dd
     * day parses either way.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate beginTime;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate endTime;

    @ApiModelProperty("是否启用")
    private String isEnabled;

    private String vipRank;

}
