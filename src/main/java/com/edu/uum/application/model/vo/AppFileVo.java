/*
 * Read model of one application file. Beyond the stored file fields it adds a preview URL, a URL
 * and a display name, which a copy from the AppFile entity leaves unset. Lombok equality skips
 * BaseVo fields, so two vos that differ only in id compare equal.
 */
package com.edu.uum.application.model.vo;

import com.edu.common.base.vo.BaseVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 应用文件VO
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AppFileVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = -6923384957326519474L;

    @ApiModelProperty(value = "应用id")
    private String appId;

    @ApiModelProperty(value = "文件类型")
    private String fileType;

    @ApiModelProperty(value = "文件名称")
    private String fileName;

    @ApiModelProperty(value = "文件路径")
    private String filePath;

    @ApiModelProperty(value = "原始文件名称")
    private String fileOriginalName;

    @ApiModelProperty(value = "文件预览地址")
    private String filePreviewUrl;

    @ApiModelProperty(value = "文件地址")
    private String url;

    @ApiModelProperty(value = "文件显示名称")
    private String name;
}
