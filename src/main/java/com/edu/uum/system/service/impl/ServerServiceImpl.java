/*
 * Provides server monitoring data by passing each request on to the injected ServerInfoUtil. The
 * single getters return whatever the util currently holds. serverInfoInfo alone calls refreshInfo
 * first and then gathers the CPU, JVM, MAC address, memory, file-system and system parts into one
 * ServerVo.
 */
package com.edu.uum.system.service.impl;

import com.edu.uum.system.model.vo.monitor.CpuVo;
import com.edu.uum.system.model.vo.monitor.JvmVo;
import com.edu.uum.system.model.vo.monitor.MemoryVo;
import com.edu.uum.system.model.vo.monitor.ServerInfoUtil;
import com.edu.uum.system.model.vo.monitor.ServerVo;
import com.edu.uum.system.model.vo.monitor.SystemFile;
import com.edu.uum.system.model.vo.monitor.SystemInfoVo;
import com.edu.uum.system.service.ServerService;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * @description: 服务器监控接口实现
 */
@Slf4j
@Service
public class ServerServiceImpl implements ServerService {

    @Autowired
    private ServerInfoUtil serverInfoUtil;
    /**
     * 获取CPU相关信息
     * @return
     */
    @Override
    public CpuVo getCpuInfo(){
        return serverInfoUtil.getCpu();
    }

    @Override
    public MemoryVo getMemoryInfo() {
        return serverInfoUtil.getMem();
    }

    @Override
    public JvmVo getJvmInfo() {
        return serverInfoUtil.getJvm();
    }

    @Override
    public SystemInfoVo getSystemInfo() {
        return serverInfoUtil.getSys();
    }

    @Override
    public List<SystemFile> getSystemFileInfo() {
        return serverInfoUtil.getSysFiles();
    }

    @Override
    public List<String> getMacAddress() {
        return serverInfoUtil.getMacAddress();
    }

    @Override
    public ServerVo serverInfoInfo() {
        // The refresh comes before the reads so all six parts reflect the same refresh; the single
        // getters do not refresh by themselves.
        serverInfoUtil.refreshInfo();
        ServerVo serverVo = new ServerVo();
        // Each part is fetched through this class's own getters, which read the util state that
        // was just refreshed.
        serverVo.setCpuInfo(this.getCpuInfo());
        serverVo.setJvmInfo(this.getJvmInfo());
        serverVo.setMacAddress(this.getMacAddress());
        serverVo.setMemoryInfo(this.getMemoryInfo());
        serverVo.setSystemFileInfo(this.getSystemFileInfo());
        serverVo.setSystemInfo(this.getSystemInfo());

        return serverVo;
    }
}
