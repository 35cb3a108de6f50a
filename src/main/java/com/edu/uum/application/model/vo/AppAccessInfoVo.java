/*
 * Carries usage figures for one application to API clients: an access total, a user count and a
 * listing time, each described for Swagger.
 */
package com.edu.uum.application.model.vo;

import com.edu.common.base.vo.BaseVo;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AppAccessInfoVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = 2822970274859339009L;

    @ApiModelProperty(value = "应用id")
    private String appId;

    /**
     * Boxed Long lets a missing count stay null instead of defaulting to zero.
     */
    @ApiModelProperty(value = "访问总数")
    private Long accessCount;

    /**
     * The same pattern binds the date from request parameters and writes it to JSON, the JSON side
     * fixed to GMT+8 rather than the server's zone.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "上架时间")
    private Date startUseTime;

    @ApiModelProperty(value = "使用人数")
    private Long useAppCount;
}
