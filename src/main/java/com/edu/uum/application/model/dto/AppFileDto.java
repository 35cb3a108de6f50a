/*
 * Carries one application file's data. AppFileServiceImpl copies it into the AppFile entity by
 * matching property names, so its fields mirror the entity's columns, with the app id kept as a
 * String.
 */
package com.edu.uum.application.model.dto;

import com.edu.common.base.dto.BaseDto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 应用文件dto
 */
@Data
public class AppFileDto extends BaseDto implements Serializable {

    private static final long serialVersionUID = 2236475601884216873L;
    /**
     * 应用id
     */
    @ApiModelProperty(value = "应用id")
    private String appId;
    /**
     * 文件类型
     */
    @ApiModelProperty(value = "文件类型")
    private String fileType;
    /**
     * 上传后的文件名称
     */
    @ApiModelProperty(value = "文件名称")
    private String fileName;
    /**
     * 文件路径
     */
    @ApiModelProperty(value = "文件路径")
    private String filePath;
    /**
     * 原始文件名称
     */
    @ApiModelProperty(value = "原始文件名称")
    private String fileOriginalName;

}
