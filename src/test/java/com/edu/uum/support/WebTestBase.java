/*
 * Starts the object-store server before anything else and feeds its port into the object-store
 * endpoint and proxy URL settings, so the application context is built already pointing at it.
 */
package com.edu.uum.support;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

import oss.OssStubServer;

/**
 * The whole program against the test database and Redis, called through MockMvc, with the
 * object-store stand-in started in-process. Every test shares this one context.
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class WebTestBase {

    /**
     * Created in the static initializer, so the port exists before Spring reads the dynamic
     * properties. Port 0 lets the system choose a free port, and files go to a new temporary
     * directory.
     */
    protected static final OssStubServer OSS;

    static {
        try {
            OSS = OssStubServer.start(0, Files.createTempDirectory("oss-stub"));
        } catch (IOException e) {
            // A static initializer cannot throw the checked IOException, so it is wrapped.
            throw new UncheckedIOException(e);
        }
    }

    @Autowired
    protected MockMvc mockMvc;

    @DynamicPropertySource
    static void ossSettings(DynamicPropertyRegistry registry) {
        // The suppliers are read while the context is built, by which time the static block has
        // started the server.
        registry.add("base.aliyun-oss.endpoint", () -> "http://127.0.0.1:" + OSS.port());
        registry.add("base.aliyun-oss.proxy-url", () -> "http://127.0.0.1:" + OSS.port() + "/uum/");
    }
}
