/*
 * Host identity and platform details for monitoring. ServerInfoUtil takes name and IP from the
 * local host lookup and the rest from JVM system properties.
 */
package com.edu.uum.system.model.vo.monitor;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 系统信息
 */
@Data
public class SystemInfoVo implements Serializable {

    private static final long serialVersionUID = 4417651218474350815L;

    @ApiModelProperty("服务器名称")
    private String computerName;

    /**
     * Falls back to the loopback address when the local host cannot be resolved.
     */
    @ApiModelProperty("服务器Ip")
    private String computerIp;

    @ApiModelProperty("项目路径")
    private String userDir;

    @ApiModelProperty("操作系统")
    private String osName;

    @ApiModelProperty("系统架构")
    private String osArch;
}
