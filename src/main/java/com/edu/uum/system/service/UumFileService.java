/*
 * Contract for storing an uploaded multipart file and returning its FileVo, and for deleting a
 * stored file by path and name.
 */
package com.edu.uum.system.service;

import com.edu.uum.system.model.vo.file.FileVo;

import org.springframework.web.multipart.MultipartFile;

/**
 * 文件上传服务接口
 */
public interface UumFileService {

    FileVo upload(MultipartFile file);

    void deleteFile(String path, String fileName);
}
