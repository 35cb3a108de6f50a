/*
 * Handles file upload and removal under app/file, delegating both to FileUploadService. Upload
 * takes one multipart part named file and returns the service's AppFileVo through handleResult.
 * Removal takes a path and file name as plain request parameters. Unlike the other controllers
 * here, the mapping declares no produces type.
 */
package com.edu.uum.application.controller;

import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.application.model.vo.AppFileVo;
import com.edu.uum.application.service.FileUploadService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description: 上传文件接口
 **/
@RestController
@Api(value = "文件上传接口",tags = "文件上传")
@RequestMapping("app/file")
public class FileUploadController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(FileUploadController.class);

    @Resource
    private FileUploadService fileUploadService;

    @ApiOperation("单文件上传")
    @PostMapping(value = "/upload", consumes = "multipart/form-data")
    public ResultVo<AppFileVo> upload(@RequestPart("file") MultipartFile file) {
        return handleResult(fileUploadService.upload(file));
    }

    /**
     * path and fileName are not marked required and may arrive as null. Whatever deleteFile
     * returns is discarded, so this endpoint answers ok unless the service throws.
     */
    @ApiOperation("文件删除")
    @PostMapping(value = "/deleteFile")
    public ResultVo<AppFileVo> deleteFile(String path,String fileName) {
        fileUploadService.deleteFile(path,fileName);
        return ResultMapper.ok();
    }

}
