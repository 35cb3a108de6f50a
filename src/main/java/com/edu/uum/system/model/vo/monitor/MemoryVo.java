/*
 * Snapshot of host memory in gigabytes: total, used and free, plus a usage ratio.
 */
package com.edu.uum.system.model.vo.monitor;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 内存信息(GB)
 */
@Data
public class MemoryVo implements Serializable {

    private static final long serialVersionUID = 8806329251097637262L;

    @ApiModelProperty("内存总量")
    private Double total;

    @ApiModelProperty("已用内存")
    private Double used;

    @ApiModelProperty("剩余内存")
    private Double free;

    /**
     * Usage derived from used and total.
     */
    @ApiModelProperty("使用率")
    private Double usage;
}
