/*
 * Holds a web application's descriptive data, OAuth and CAS client settings and file attachments
 * as a serializable view object built on BaseVo; it has no logic of its own.
 */
package com.edu.uum.application.model.vo;

import com.edu.common.base.vo.BaseVo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from the fields declared here.
 */
@Data
public class WebAppVo extends BaseVo implements Serializable {

    /**
     * A fixed id keeps serialized instances readable across compatible field changes.
     */
    private static final long serialVersionUID = -5406338744984503227L;
    @ApiModelProperty("应用名称")
    private String name;

    @ApiModelProperty("应用分类")
    private String type;

    @ApiModelProperty("应用状态")
    private String status;

    @ApiModelProperty("应用分类")
    private String kind;

    /**
     * Flags and status are plain strings, so nothing here limits their values.
     */
    @ApiModelProperty("是否展示")
    private String isShow;

    @ApiModelProperty("是否收费")
    private String isFree;

    @ApiModelProperty("客户端id")
    private String clientId;

    @ApiModelProperty("客户端secret uuid")
    private String clientSecret;

    @ApiModelProperty("版本号")
    private String version;

    @ApiModelProperty("应用小图标 64*64")
    private AppFileVo iconSmall;

    @ApiModelProperty("应用图标 128*128")
    private AppFileVo icon;

    @ApiModelProperty("网站地址")
    private String websiteUrl;

    @ApiModelProperty("oauth客户端回调地址")
    private String oauthCallBackUrl;

    @ApiModelProperty("cas客户端回调地址")
    private String casCallBackUrl;

    @ApiModelProperty("应用范围")
    private String appScope;

    @ApiModelProperty("应用简介")
    private String description;

    /**
     * List fields start as null, not empty, so check them before iterating.
     */
    @ApiModelProperty("应用简介图列表")
    private List<AppFileVo> descriptionImgList;

    @ApiModelProperty("应用手册列表")
    private List<AppFileVo> helpFileList;

    @ApiModelProperty("适用人员类型")
    private String suitableUserType;

}
