/*
 * Checks that the server monitoring service reports figures for the machine running the test: CPU,
 * memory, JVM, operating system, file systems and MAC address. Where a JVM system property exists,
 * the figure is compared with it.
 */
package com.edu.uum.system;

import static org.assertj.core.api.Assertions.assertThat;

import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.model.vo.monitor.ServerVo;
import com.edu.uum.system.service.ServerService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ServerServiceTest extends WebTestBase {

    @Autowired
    private ServerService serverService;

    @Test
    void serverInfoReadsThisMachine() {
        ServerVo server = serverService.serverInfoInfo();
        assertThat(server.getCpuInfo().getCpuNum()).isPositive();
        assertThat(server.getCpuInfo().getTotal()).isBetween(0D, 100D);
        assertThat(server.getMemoryInfo().getTotal()).isPositive();
        assertThat(server.getJvmInfo().getVersion()).isEqualTo(System.getProperty("java.version"));
        assertThat(server.getSystemInfo().getOsName()).isEqualTo(System.getProperty("os.name"));
        assertThat(server.getSystemFileInfo()).isNotEmpty();
        assertThat(server.getMacAddress()).isNotNull();
        // isSameAs checks identity, so getMemoryInfo must return the very instance held in the
        // earlier report, not merely an equal one.
        assertThat(serverService.getMemoryInfo()).isSameAs(server.getMemoryInfo());
    }
}
