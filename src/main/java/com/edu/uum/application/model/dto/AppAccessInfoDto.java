/*
 * Carries an application's usage figures: its total access count, when it went live and how many
 * people use it. Lombok's @Data generates the accessors. The go-live time is bound from request
 * parameters and read from and written to JSON as "yyyy-MM-dd HH:mm:ss" in GMT+8.
 */
package com.edu.uum.application.model.dto;

import com.edu.common.base.dto.BaseDto;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * @Description 应用访问信息dto
 */
@Data
public class AppAccessInfoDto extends BaseDto implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -6029597861181656184L;
    /**
     * 应用id
     */
    @ApiModelProperty(value = "应用id")
    private String appId;
    /**
     * 访问总数
     */
    @ApiModelProperty(value = "访问总数")
    private Long accessCount;
    /**
     * 上架时间
     */
    @ApiModelProperty(value = "上架时间")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date startUseTime;
    /**
     * 使用人数
     */
    @ApiModelProperty(value = "使用人数")
    private Long useAppCount;

}
