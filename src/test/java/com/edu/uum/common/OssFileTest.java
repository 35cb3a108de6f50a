package com.edu.uum.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.image.ImageFileUtils;
import com.edu.common.util.oss.AliYunOssUtil;
import com.edu.uum.support.WebTestBase;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import oss.OssStubServer;

/**
 * Files kept in the object store: an upload can be found, read back (also from the address handed
 * to clients) and removed.
 */
class OssFileTest extends WebTestBase {

    private static final OssStubServer OSS;

    static {
        try {
            OSS = OssStubServer.start(0, Files.createTempDirectory("oss-stub"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @DynamicPropertySource
    static void ossSettings(DynamicPropertyRegistry registry) {
        registry.add("base.aliyun-oss.endpoint", () -> "http://127.0.0.1:" + OSS.port());
        registry.add("base.aliyun-oss.proxy-url", () -> "http://127.0.0.1:" + OSS.port() + "/uum/");
    }

    @Resource
    private AliYunOssUtil aliYunOssUtil;

    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Test
    void uploadedFileIsFoundReadBackAndRemoved() throws IOException {
        String bucket = baseCoreProperties.getAliyunOss().getBucketName();
        byte[] content = "校徽 image bytes".getBytes(StandardCharsets.UTF_8);
        String fileName = aliYunOssUtil.fileUpload(bucket, "2024-09-01",
                new MockMultipartFile("file", "校徽.png", "image/png", content));
        // Stored under a new name that keeps the suffix.
        assertTrue(fileName.endsWith(".png"));
        assertNotEquals("校徽.png", fileName);

        String key = "2024-09-01/" + fileName;
        assertTrue(aliYunOssUtil.existFile(bucket, key));
        assertArrayEquals(content, ImageFileUtils.getBytesByFile(aliYunOssUtil.getFile(bucket, key)));
        try (InputStream in = new URL(baseCoreProperties.getAliyunOss().getProxyUrl() + key).openStream()) {
            assertArrayEquals(content, in.readAllBytes());
        }

        aliYunOssUtil.removeFile(bucket, key);
        assertFalse(aliYunOssUtil.existFile(bucket, key));
    }
}
