/*
 * Snapshot of JVM memory and runtime for monitoring. Sizes are in megabytes, and start time and
 * uptime are preformatted strings.
 */
package com.edu.uum.system.model.vo.monitor;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * JVM信息(MB)
 */
@Data
public class JvmVo implements Serializable {

    private static final long serialVersionUID = -1540287938432962412L;

    @ApiModelProperty("当前JVM占用的内存总数")
    private Double total;

    @ApiModelProperty("JVM最大可用内存总数")
    private Double max;

    @ApiModelProperty("JVM空闲内存")
    private Double free;

    @ApiModelProperty("JVM已用内存")
    private Double used;

    /**
     * Usage ratio derived from the memory figures above.
     */
    @ApiModelProperty("JVM内存使用率")
    private Double usage;

    @ApiModelProperty("JDK名称")
    private String name;

    @ApiModelProperty("JDK版本")
    private String version;

    @ApiModelProperty("JDK路径")
    private String home;

    /**
     * Kept as display text, not a Date.
     */
    @ApiModelProperty("JVM启动时间")
    private String startTime;

    @ApiModelProperty("JVM运行时长")
    private String runTime;
}
