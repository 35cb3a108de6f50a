/*
 * Collects a snapshot of host metrics through OSHI and JVM APIs and keeps the latest result in
 * volatile fields. refreshInfo reads CPU, memory, JVM, system, disk and MAC data in turn while
 * holding the instance lock. Each getter first calls ensureRefreshed, which runs one refresh only
 * while cpu is still null, so the first read pays the cost and later reads return the stored
 * snapshot until refreshInfo is called again. CPU sampling sleeps for CPU_SAMPLE_MILLIS, so every
 * refresh blocks its caller at least that long.
 */
package com.edu.uum.system.model.vo.monitor;

import cn.hutool.core.date.BetweenFormatter;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.NumberUtil;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

import oshi.SystemInfo;
import oshi.hardware.CentralProcessor;
import oshi.hardware.CentralProcessor.TickType;
import oshi.hardware.GlobalMemory;
import oshi.hardware.HardwareAbstractionLayer;
import oshi.hardware.NetworkIF;
import oshi.software.os.OSFileStore;
import oshi.util.Util;

/**
 * 服务器信息采集(oshi), 保存最近一次采集的结果
 */
@Component
public class ServerInfoUtil {

    /** CPU使用率的采样间隔(毫秒) */
    private static final long CPU_SAMPLE_MILLIS = 1000L;

    /**
     * Bytes per GiB as a double, so dividing a long byte count gives a fractional result instead
     * of integer division.
     */
    private static final double GB = 1024D * 1024 * 1024;

    /**
     * Bytes per MiB as a double, used for the JVM figures.
     */
    private static final double MB = 1024D * 1024;

    /**
     * Interfaces that report this address are left out of the MAC list.
     */
    private static final String EMPTY_MAC = "00:00:00:00:00:00";

    /**
     * A single OSHI entry point, reused by every refresh.
     */
    private final SystemInfo systemInfo = new SystemInfo();

    /**
     * Volatile so threads calling the getters see the objects published by the synchronized
     * refresh; cpu also serves as the "already refreshed" flag checked by ensureRefreshed.
     */
    private volatile CpuVo cpu;

    private volatile MemoryVo mem;

    private volatile JvmVo jvm;

    private volatile SystemInfoVo sys;

    /**
     * Each refresh builds a new list and assigns it here.
     */
    private volatile List<SystemFile> sysFiles;

    private volatile List<String> macAddress;

    /**
     * 重新采集全部信息
     */
    public synchronized void refreshInfo() {
        // The hardware layer supplies processor, memory and network interfaces; JVM, system and
        // disk data come from other sources.
        HardwareAbstractionLayer hardware = systemInfo.getHardware();
        cpu = readCpu(hardware.getProcessor());
        mem = readMemory(hardware.getMemory());
        jvm = readJvm();
        sys = readSystem();
        sysFiles = readSystemFiles();
        macAddress = readMacAddress(hardware.getNetworkIFs());
    }

    public CpuVo getCpu() {
        ensureRefreshed();
        return cpu;
    }

    public MemoryVo getMem() {
        ensureRefreshed();
        return mem;
    }

    public JvmVo getJvm() {
        ensureRefreshed();
        return jvm;
    }

    public SystemInfoVo getSys() {
        ensureRefreshed();
        return sys;
    }

    public List<SystemFile> getSysFiles() {
        ensureRefreshed();
        return sysFiles;
    }

    public List<String> getMacAddress() {
        ensureRefreshed();
        return macAddress;
    }

    /**
     * 尚未采集过时先采集一次
     */
    private void ensureRefreshed() {
        // Only a null cpu triggers a refresh, so once any refresh has completed the getters never
        // refresh again on their own.
        if (null == cpu) {
            refreshInfo();
        }
    }

    private CpuVo readCpu(CentralProcessor processor) {
        // Two tick snapshots one second apart; the per-state differences are the ticks spent in
        // each state during that second.
        long[] prevTicks = processor.getSystemCpuLoadTicks();
        Util.sleep(CPU_SAMPLE_MILLIS);
        long[] ticks = processor.getSystemCpuLoadTicks();
        // NICE ticks count as user time; IRQ, SOFTIRQ and STEAL are folded into system time.
        long user = tick(ticks, prevTicks, TickType.USER) + tick(ticks, prevTicks, TickType.NICE);
        long system = tick(ticks, prevTicks, TickType.SYSTEM) + tick(ticks, prevTicks, TickType.IRQ)
                + tick(ticks, prevTicks, TickType.SOFTIRQ) + tick(ticks, prevTicks, TickType.STEAL);
        long ioWait = tick(ticks, prevTicks, TickType.IOWAIT);
        long idle = tick(ticks, prevTicks, TickType.IDLE);
        // Worked example: user 300, system 100, ioWait 50, idle 550 gives total 1000, so total
        // usage is 45.0, sys 10.0, used 30.0, wait 5.0 and free 55.0.
        long total = user + system + ioWait + idle;

        CpuVo cpuVo = new CpuVo();
        cpuVo.setCpuNum(processor.getLogicalProcessorCount());
        // Total load is every non-idle tick, so it includes I/O wait as well as user and system
        // time.
        cpuVo.setTotal(percent(total - idle, total));
        cpuVo.setSys(percent(system, total));
        cpuVo.setUsed(percent(user, total));
        cpuVo.setWait(percent(ioWait, total));
        cpuVo.setFree(percent(idle, total));
        return cpuVo;
    }

    private MemoryVo readMemory(GlobalMemory memory) {
        long total = memory.getTotal();
        // Available memory is reported as free, and used is derived as total minus available
        // rather than read directly.
        long free = memory.getAvailable();
        MemoryVo memoryVo = new MemoryVo();
        memoryVo.setTotal(NumberUtil.round(total / GB, 2).doubleValue());
        memoryVo.setUsed(NumberUtil.round((total - free) / GB, 2).doubleValue());
        memoryVo.setFree(NumberUtil.round(free / GB, 2).doubleValue());
        memoryVo.setUsage(percent(total - free, total));
        return memoryVo;
    }

    private JvmVo readJvm() {
        Runtime runtime = Runtime.getRuntime();
        // totalMemory is the heap currently committed, not the maximum. Usage is measured against
        // that committed size: for example 512 MB committed with 128 MB free gives used 384.0 and
        // usage 75.0.
        long total = runtime.totalMemory();
        long free = runtime.freeMemory();
        long startTime = ManagementFactory.getRuntimeMXBean().getStartTime();
        JvmVo jvmVo = new JvmVo();
        jvmVo.setTotal(NumberUtil.round(total / MB, 2).doubleValue());
        // Upper heap limit, reported alongside the committed total.
        jvmVo.setMax(NumberUtil.round(runtime.maxMemory() / MB, 2).doubleValue());
        jvmVo.setFree(NumberUtil.round(free / MB, 2).doubleValue());
        jvmVo.setUsed(NumberUtil.round((total - free) / MB, 2).doubleValue());
        jvmVo.setUsage(percent(total - free, total));
        jvmVo.setName(ManagementFactory.getRuntimeMXBean().getVmName());
        jvmVo.setVersion(System.getProperty("java.version"));
        jvmVo.setHome(System.getProperty("java.home"));
        jvmVo.setStartTime(DateUtil.formatDateTime(new Date(startTime)));
        // Uptime is the gap between now and the JVM start time, formatted down to seconds.
        jvmVo.setRunTime(DateUtil.formatBetween(System.currentTimeMillis() - startTime, BetweenFormatter.Level.SECOND));
        return jvmVo;
    }

    private SystemInfoVo readSystem() {
        SystemInfoVo systemInfoVo = new SystemInfoVo();
        try {
            // getLocalHost can fail to resolve; the catch below then supplies fallback values.
            InetAddress localHost = InetAddress.getLocalHost();
            systemInfoVo.setComputerName(localHost.getHostName());
            systemInfoVo.setComputerIp(localHost.getHostAddress());
        } catch (UnknownHostException e) {
            // The fallback takes the host name from OSHI's network parameters and the IP from the
            // loopback address.
            systemInfoVo.setComputerName(systemInfo.getOperatingSystem().getNetworkParams().getHostName());
            systemInfoVo.setComputerIp("127.0.0.1");
        }
        systemInfoVo.setOsName(System.getProperty("os.name"));
        systemInfoVo.setOsArch(System.getProperty("os.arch"));
        systemInfoVo.setUserDir(System.getProperty("user.dir"));
        return systemInfoVo;
    }

    private List<SystemFile> readSystemFiles() {
        List<SystemFile> files = new ArrayList<>();
        for (OSFileStore fileStore : systemInfo.getOperatingSystem().getFileSystem().getFileStores()) {
            long total = fileStore.getTotalSpace();
            // Usable space (what this process may use), not raw free space; used is derived as
            // total minus usable.
            long free = fileStore.getUsableSpace();
            SystemFile systemFile = new SystemFile();
            systemFile.setDirName(fileStore.getMount());
            systemFile.setSysTypeName(fileStore.getType());
            systemFile.setTypeName(fileStore.getName());
            systemFile.setTotal(FileUtil.readableFileSize(total));
            systemFile.setFree(FileUtil.readableFileSize(free));
            systemFile.setUsed(FileUtil.readableFileSize(total - free));
            // The percentage is numeric, while the sizes above are human-readable strings; a store
            // reporting zero total gets 0.
            systemFile.setUsage(percent(total - free, total));
            files.add(systemFile);
        }
        return files;
    }

    private List<String> readMacAddress(List<NetworkIF> networkIfs) {
        // Drops null, empty and all-zero addresses, then keeps each remaining address once, in
        // interface order.
        return networkIfs.stream()
                .map(NetworkIF::getMacaddr)
                .filter(mac -> null != mac && !mac.isEmpty() && !EMPTY_MAC.equals(mac))
                .distinct()
                .collect(Collectors.toList());
    }

    private static long tick(long[] ticks, long[] prevTicks, TickType type) {
        // Clamped at zero, so a counter that moved backwards between the two samples adds nothing
        // instead of a negative share.
        return Math.max(0L, ticks[type.getIndex()] - prevTicks[type.getIndex()]);
    }

    private static double percent(long part, long total) {
        // A zero or negative total returns 0 instead of dividing by zero.
        if (total <= 0) {
            return 0D;
        }
        // Multiplying as a double avoids long overflow; the result is rounded to two places, so
        // percent(1, 3) gives 33.33.
        return NumberUtil.round(part * 100D / total, 2).doubleValue();
    }
}
