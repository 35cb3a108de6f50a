/*
 * Read model of a mobile application, with its icons, description images and manuals embedded as
 * AppFileVo records rather than ids. Equality and hash code cover only the fields declared here,
 * not those of BaseVo.
 */
package com.edu.uum.application.model.vo;

import com.edu.common.base.vo.BaseVo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * 移动端应用VO
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class MobileAppVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = 5185290237601528372L;

    @ApiModelProperty("应用名称")
    private String name;

    @ApiModelProperty("应用分类")
    private String type;

    @ApiModelProperty("应用状态")
    private String status;

    @ApiModelProperty("应用种类")
    private String kind;

    @ApiModelProperty("是否展示")
    private String isShow;

    @ApiModelProperty("是否收费")
    private String isFree;

    /**
     * Each of the two icons is a single file record, while descriptionImgList and helpFileList
     * below can hold several files.
     */
    @ApiModelProperty("应用小图标 64*64")
    private AppFileVo iconSmall;

    @ApiModelProperty("应用图标 128*128")
    private AppFileVo icon;

    @ApiModelProperty("版本号")
    private String version;

    @ApiModelProperty("移动应用运行系统")
    private String osType;

    /**
     * The install address and the QR code's disk path are kept in separate fields, so one can be
     * set without the other.
     */
    @ApiModelProperty("移动应用安装地址")
    private String installUrl;

    @ApiModelProperty("二维码磁盘路径")
    private String installOrCodePath;

    @ApiModelProperty("应用简介")
    private String description;

    @ApiModelProperty("应用简介图列表")
    private List<AppFileVo> descriptionImgList;

    @ApiModelProperty("应用手册列表")
    private List<AppFileVo> helpFileList;

    @ApiModelProperty("适用人员类型")
    private String suitableUserType;

}
