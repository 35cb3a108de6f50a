/*
 * Snapshot of CPU state for monitoring: the core count and each rate as a percentage.
 */
package com.edu.uum.system.model.vo.monitor;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * CPU信息(使用率为百分比)
 */
@Data
public class CpuVo implements Serializable {

    private static final long serialVersionUID = -3817393016203596519L;

    @ApiModelProperty("核心数")
    private Integer cpuNum;

    /**
     * Overall usage in percent.
     */
    @ApiModelProperty("CPU总的使用率")
    private Double total;

    @ApiModelProperty("CPU系统使用率")
    private Double sys;

    @ApiModelProperty("CPU用户使用率")
    private Double used;

    /**
     * Share of time spent waiting, in percent.
     */
    @ApiModelProperty("CPU当前等待率")
    private Double wait;

    @ApiModelProperty("CPU当前空闲率")
    private Double free;
}
