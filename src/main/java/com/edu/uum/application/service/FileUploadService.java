package com.edu.uum.application.service;

import com.edu.uum.application.model.vo.AppFileVo;

import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传服务接口
 */
public interface FileUploadService {

    /**
     * 上传文件
     *
     * @param file 文件
     * @return AppFileVo
     */
    AppFileVo upload(MultipartFile file);

    /**
     * 删除文件
     *
     * @param path     文件上传的时间地址
     * @param fileName 文件上传的名称
     */
    void deleteFile(String path, String fileName);
}
