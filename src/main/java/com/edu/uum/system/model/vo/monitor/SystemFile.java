/*
 * One disk or file store entry in the monitoring data. ServerInfoUtil fills one entry per OSHI
 * file store.
 */
package com.edu.uum.system.model.vo.monitor;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 磁盘信息
 */
@Data
public class SystemFile implements Serializable {

    private static final long serialVersionUID = -7553212530938004338L;

    @ApiModelProperty("盘符路径")
    private String dirName;

    @ApiModelProperty("盘符类型")
    private String sysTypeName;

    @ApiModelProperty("文件类型")
    private String typeName;

    @ApiModelProperty("总大小")
    private String total;

    @ApiModelProperty("剩余大小")
    private String free;

    @ApiModelProperty("已经使用量")
    private String used;

    /**
     * Unlike the size fields, which hold preformatted strings, usage is a percentage rounded to
     * two places, and 0 when the store's total is zero.
     */
    @ApiModelProperty("资源的使用率")
    private Double usage;
}
