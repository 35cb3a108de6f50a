/*
 * Uploads multipart files to an Aliyun OSS bucket and removes them, taking the bucket name and
 * preview proxy URL from shared core properties. An upload goes into a folder named by today's
 * date. It returns the original name, that folder, the name OSS returned, and a preview URL built
 * from those parts. Any exception in either operation is logged with its message and rethrown as a
 * BusinessException with an operation-specific error code.
 */
package com.edu.uum.application.service.impl;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.date.DateUtils;
import com.edu.common.util.oss.AliYunOssUtil;
import com.edu.uum.application.model.vo.AppFileVo;
import com.edu.uum.application.service.FileUploadService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传服务接口实现
 */
@Service
public class FileUploadServiceImpl implements FileUploadService {
    private static final Logger log = LoggerFactory.getLogger(FileUploadServiceImpl.class);

    @Resource
    private AliYunOssUtil aliYunOssUtil;

    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Override
    public AppFileVo upload(MultipartFile file) {
        try {
            AppFileVo appFileVo = new AppFileVo();
            //记录原始文件名称、上传之后的名称、上传后的路径、文件预览地址
            appFileVo.setFileOriginalName(file.getOriginalFilename());
            String path = DateUtils.getTodayDate();
            appFileVo.setFilePath(path);
            String fileName = aliYunOssUtil.fileUpload(baseCoreProperties.getAliyunOss().getBucketName(), path, file);
            appFileVo.setFileName(fileName);
            // The URL is proxyUrl + path + "/" + fileName with no separator added before path, so
            // the configured proxy URL must already end with whatever separator is needed.
            appFileVo.setFilePreviewUrl(baseCoreProperties.getAliyunOss().getProxyUrl() + path + "/" + fileName);
            return appFileVo;
        } catch (Exception e) {
            log.error("文件上传失败：{}", e.getMessage());
            throw new BusinessException(ErrorCodeEnum.PL99990406);
        }
    }

    @Override
    public void deleteFile(String path, String fileName) {
        try {
            // The object key is rebuilt as path + "/" + fileName, the same folder and name pair
            // that upload returns in AppFileVo.
            aliYunOssUtil.removeFile(baseCoreProperties.getAliyunOss().getBucketName(), path + "/" + fileName);
        } catch (Exception e) {
            log.error("文件删除失败：{}", e.getMessage());
            throw new BusinessException(ErrorCodeEnum.PL99990407);
        }
    }
}
