/*
 * Uploads files to Aliyun OSS and deletes them, using the bucket name and proxy URL from
 * BaseCoreProperties. upload stores each file under a folder named after today's date. It returns
 * the original name, that date path, the stored name and a preview URL. deleteFile rebuilds the
 * object key as path + "/" + fileName to remove the file. Any failure in either method is logged
 * or printed and rethrown as a BusinessException with its own error code.
 */
package com.edu.uum.system.service.impl;

import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.date.DateUtils;
import com.edu.common.util.oss.AliYunOssUtil;
import com.edu.uum.system.model.vo.file.FileVo;
import com.edu.uum.system.service.UumFileService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 *
 * 文件上传服务接口实现
 *
 */
@Service
public class UumFileServiceImpl implements UumFileService {


    private static final Logger log = LoggerFactory.getLogger(UumFileServiceImpl.class);
    @Resource
    private AliYunOssUtil aliYunOssUtil;

    @Resource
    private BaseCoreProperties baseCoreProperties;

    /**
     * 上传文件逻辑处理
     *
     * @param file 文件
     * @return
     */
    @Override
    public FileVo upload(MultipartFile file) {
        try {
            FileVo fileVo = new FileVo();
            //业务需要记录的文件上传信息：原始文件名称、上传之后的名称、上传后的路径、文件预览地址
            String fileOriginalName = file.getOriginalFilename();
            fileVo.setFileOriginalName(fileOriginalName);
            // Today's date becomes the folder part of the object key and is kept on the result so
            // the file can be deleted later.
            String path = DateUtils.getTodayDate();
            fileVo.setFilePath(path);

            //获取上传文件名称
            String fileName = aliYunOssUtil.fileUpload(baseCoreProperties.getAliyunOss().getBucketName(), path, file);
            fileVo.setFileName(fileName);

            // No slash is inserted between the proxy URL and the path, so the proxy URL must end
            // with one; for example, "base/" + "d" + "/" + "x.png" gives "base/d/x.png".
            String filePreviewUrl = baseCoreProperties.getAliyunOss().getProxyUrl()+path+"/"+fileName;
            fileVo.setFilePreviewUrl(filePreviewUrl);
            return fileVo;
        } catch (Exception e) {
            // Only the message is logged, and the original exception is not attached to the
            // BusinessException.
            log.error("文件上传失败：{}",e.getMessage());
            throw new BusinessException(ErrorCodeEnum.PL99990406);
        }
    }

    /**
     * 删除文件-aliyun oss
     *
     * @param path:     文件上传的时间地址
     * @param fileName：文件上传的名称
     */
    @Override
    public void deleteFile(String path, String fileName) {
        try {
            // The key must be built as path + "/" + fileName, the same shape used when the file
            // was uploaded.
            aliYunOssUtil.removeFile(baseCoreProperties.getAliyunOss().getBucketName(),path+"/"+fileName);
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException(ErrorCodeEnum.PL99990407);
        }
    }

}
