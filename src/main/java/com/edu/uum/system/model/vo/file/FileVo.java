/*
 * Describes an uploaded file: the client's original name, the stored name and path, and a URL for
 * previewing it.
 */
package com.edu.uum.system.model.vo.file;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 上传文件信息
 */
@Data
public class FileVo implements Serializable {

    /**
     * Serialization id for this view.
     */
    private static final long serialVersionUID = 5412978205313806419L;

    @ApiModelProperty("原始文件名称")
    private String fileOriginalName;

    @ApiModelProperty("文件路径")
    private String filePath;

    @ApiModelProperty("上传后的文件名称")
    private String fileName;

    @ApiModelProperty("文件预览地址")
    private String filePreviewUrl;
}
