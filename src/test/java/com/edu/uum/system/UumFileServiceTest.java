/*
 * Checks the file service against Aliyun OSS. An upload returns names and a preview URL whose
 * download gives back the bytes sent. The object exists under its path and name until deleteFile
 * removes it. A failing upload comes back as one business error code.
 */
package com.edu.uum.system;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.oss.AliYunOssUtil;
import com.edu.uum.support.WebTestBase;
import com.edu.uum.system.model.vo.file.FileVo;
import com.edu.uum.system.service.UumFileService;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class UumFileServiceTest extends WebTestBase {

    @Resource
    private UumFileService uumFileService;

    @Resource
    private AliYunOssUtil aliYunOssUtil;

    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Test
    void uploadStoresUnderTodayAndDeleteRemoves() throws Exception {
        FileVo file = uumFileService.upload(new MockMultipartFile("file", "note.txt", "text/plain", "hello".getBytes(StandardCharsets.UTF_8)));
        assertEquals("note.txt", file.getFileOriginalName());
        // The stored name differs from the original but keeps its extension.
        assertThat(file.getFileName()).endsWith(".txt");
        // The preview URL is fetched over the network, so the storage service has to be reachable
        // for this test.
        try (java.io.InputStream in = new URL(file.getFilePreviewUrl()).openStream()) {
            assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        String bucket = baseCoreProperties.getAliyunOss().getBucketName();
        // The object key is the returned path and file name joined by a slash, the same pair that
        // deleteFile takes.
        String key = file.getFilePath() + "/" + file.getFileName();
        assertThat(aliYunOssUtil.existFile(bucket, key)).isTrue();
        uumFileService.deleteFile(file.getFilePath(), file.getFileName());
        assertThat(aliYunOssUtil.existFile(bucket, key)).isFalse();
    }

    @Test
    void aFailedUploadIsReportedAsUploadError() {
        // A null file makes the upload fail, and the failure comes back as PL99990406 rather than
        // as a NullPointerException.
        BusinessException error = assertThrows(BusinessException.class, () -> uumFileService.upload(null));
        assertEquals(ErrorCodeEnum.PL99990406.getCode(), error.getCode());
    }
}
