/*
 * Wraps the Aliyun OSS client for uploads, downloads, existence checks and deletes. The client is
 * built on first use from the configured endpoint and keys, then shared by all calls. Creation and
 * shutdown are synchronized on the bean, so one client exists at a time; the container's
 * PreDestroy call releases it, and a later call builds a fresh one. Uploads return only the stored
 * file name, and the object key is the folder, a slash and that name.
 */
package com.edu.common.util.oss;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.core.util.StrUtil;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.model.ObjectMetadata;
import com.edu.common.config.properties.BaseCoreProperties;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

import javax.annotation.PreDestroy;
import javax.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * 阿里云OSS文件工具类
 * <p>
 * 地址、密钥取自 base.aliyun-oss；对象键为 "目录/文件名"。
 */
@Component
public class AliYunOssUtil {

    @Resource
    private BaseCoreProperties baseCoreProperties;

    /**
     * Null until first use and again after shutdown; it is read and set only inside the
     * synchronized methods.
     */
    private OSS ossClient;

    /**
     * 上传文件，以随机名称(保留原后缀)保存到目录下
     *
     * @param bucketName 存储空间
     * @param folder     目录
     * @param file       文件
     * @return 保存的文件名称
     */
    public String fileUpload(String bucketName, String folder, MultipartFile file) {
        // The random name keeps the extension, so photo.JPG becomes a 32-character UUID followed
        // by .JPG.
        String fileName = randomName(file.getOriginalFilename());
        ObjectMetadata metadata = new ObjectMetadata();
        // The length is taken from the upload's reported size.
        metadata.setContentLength(file.getSize());
        // A blank content type is left unset.
        if (StrUtil.isNotBlank(file.getContentType())) {
            metadata.setContentType(file.getContentType());
        }
        // The upload stream is closed after putObject whatever the outcome.
        try (InputStream inputStream = file.getInputStream()) {
            getOssClient().putObject(bucketName, folder + "/" + fileName, inputStream, metadata);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return fileName;
    }

    /**
     * 上传本地文件到目录下
     *
     * @param bucketName 存储空间
     * @param folder     目录
     * @param file       本地文件
     * @param useRandomName true 使用随机名称(保留原后缀)，false 使用原文件名称
     * @return 保存的文件名称
     */
    public String fileUpload(String bucketName, String folder, File file, boolean useRandomName) {
        String fileName = useRandomName ? randomName(file.getName()) : file.getName();
        // Uploading under the original name replaces any object already stored at that key.
        getOssClient().putObject(bucketName, folder + "/" + fileName, file);
        return fileName;
    }

    /**
     * 获取文件内容，读取后由调用方关闭
     *
     * @param bucketName 存储空间
     * @param key        对象键(目录/文件名)
     * @return 文件流
     */
    public InputStream getFile(String bucketName, String key) {
        // The returned stream holds the connection until the caller closes it.
        return getOssClient().getObject(bucketName, key).getObjectContent();
    }

    /**
     * 判断文件是否存在
     *
     * @param bucketName 存储空间
     * @param key        对象键(目录/文件名)
     * @return true 存在
     */
    public Boolean existFile(String bucketName, String key) {
        return getOssClient().doesObjectExist(bucketName, key);
    }

    /**
     * 删除文件
     *
     * @param bucketName 存储空间
     * @param key        对象键(目录/文件名)
     */
    public void removeFile(String bucketName, String key) {
        getOssClient().deleteObject(bucketName, key);
    }

    @PreDestroy
    public synchronized void shutdown() {
        if (ossClient != null) {
            ossClient.shutdown();
            ossClient = null;
        }
    }

    /**
     * Synchronized so that concurrent first calls cannot build two clients.
     */
    private synchronized OSS getOssClient() {
        if (ossClient == null) {
            BaseCoreProperties.AliyunOss aliyunOss = baseCoreProperties.getAliyunOss();
            ossClient = new OSSClientBuilder().build(aliyunOss.getEndpoint(), aliyunOss.getAccessKeyId(),
                    aliyunOss.getAccessKeySecret());
        }
        return ossClient;
    }

    private static String randomName(String originalName) {
        // extName takes the part after the last dot; a name without one gets no suffix.
        String suffix = FileUtil.extName(originalName);
        return IdUtil.simpleUUID() + (StrUtil.isBlank(suffix) ? "" : "." + suffix);
    }
}
