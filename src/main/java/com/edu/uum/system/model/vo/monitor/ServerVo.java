/*
 * Bundles one monitoring snapshot, covering CPU, memory, JVM, host system, disk stores and MAC
 * addresses, into a single serializable response whose field types match the ServerInfoUtil
 * getters.
 */
package com.edu.uum.system.model.vo.monitor;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 服务器信息
 */
@Data
public class ServerVo implements Serializable {

    private static final long serialVersionUID = 2034617291851196642L;

    @ApiModelProperty("CPU信息")
    private CpuVo cpuInfo;

    @ApiModelProperty("内存信息")
    private MemoryVo memoryInfo;

    @ApiModelProperty("JVM信息")
    private JvmVo jvmInfo;

    @ApiModelProperty("系统信息")
    private SystemInfoVo systemInfo;

    @ApiModelProperty("磁盘信息")
    private List<SystemFile> systemFileInfo;

    @ApiModelProperty("MAC地址")
    private List<String> macAddress;
}
