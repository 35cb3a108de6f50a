/*
 * Contract for server monitoring: one getter per section, each returning the corresponding
 * ServerInfoUtil type, plus serverInfoInfo, which bundles every section into a ServerVo.
 */
package com.edu.uum.system.service;

import com.edu.uum.system.model.vo.monitor.CpuVo;
import com.edu.uum.system.model.vo.monitor.JvmVo;
import com.edu.uum.system.model.vo.monitor.MemoryVo;
import com.edu.uum.system.model.vo.monitor.ServerVo;
import com.edu.uum.system.model.vo.monitor.SystemFile;
import com.edu.uum.system.model.vo.monitor.SystemInfoVo;

import java.util.List;

/**
 * 服务器监控
 */
public interface ServerService {

    /**
     * The section getters return objects without building a ServerVo.
     */
    CpuVo getCpuInfo();

    MemoryVo getMemoryInfo();

    JvmVo getJvmInfo();

    SystemInfoVo getSystemInfo();

    List<SystemFile> getSystemFileInfo();

    List<String> getMacAddress();

    /**
     * 重新采集后返回全部信息
     */
    ServerVo serverInfoInfo();
}
