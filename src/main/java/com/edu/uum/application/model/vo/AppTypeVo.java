/*
 * Holds the name of one application type as a String and carries no other data.
 */
package com.edu.uum.application.model.vo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 应用分类VO
 */
@Data
public class AppTypeVo implements Serializable {

    private static final long serialVersionUID = 7310245581462093184L;

    @ApiModelProperty("应用分类")
    private String appType;
}
