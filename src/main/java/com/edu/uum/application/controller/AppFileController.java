/*
 * Exposes stored attachment records as POST endpoints under appFile, all delegating to
 * AppFileService. Save and update take the same AppFileDto bound from request parameters and
 * checked with @Valid. Their boolean outcome goes through the inherited handleResult, while list
 * and getById return the service's value via ResultMapper.ok. These endpoints work on records
 * only; the file bytes themselves go through FileUploadController.
 */
package com.edu.uum.application.controller;

import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.application.model.dto.AppFileDto;
import com.edu.uum.application.model.dto.AppFileQueryDto;
import com.edu.uum.application.model.vo.AppFileVo;
import com.edu.uum.application.service.AppFileService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "应用附件", tags = "应用附件")
@RequestMapping(value = "appFile", produces = "application/json")
public class AppFileController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(AppFileController.class);

    @Autowired
    private AppFileService appFileService;

    /**
     * AppFileQueryDto is populated from request parameters by field name. The resulting page is
     * returned as the service built it.
     */
    @ApiOperation(value = "条件查询")
    @PostMapping(value = "/list")
    public ResultVo<PageVo<AppFileVo>> list(AppFileQueryDto appFileQueryDto) {
        // 执行查询
        return ResultMapper.ok(appFileService.list(appFileQueryDto));
    }

    /**
     * Validation of the bound DTO happens before the method runs. A DTO that breaks a constraint
     * never reaches AppFileService.save.
     */
    @ApiOperation(value = "新增")
    @PostMapping(value = "/save")
    public ResultVo<Boolean> save(@Valid AppFileDto appFileDto) {
        return handleResult(appFileService.save(appFileDto));
    }

    /**
     * Update shares the DTO type and validation rules with save. Whether a record is inserted or
     * changed depends only on which endpoint is called.
     */
    @ApiOperation(value = "修改")
    @PostMapping(value = "/update")
    public ResultVo<Boolean> update(@Valid AppFileDto appFileDto) {
        return handleResult(appFileService.update(appFileDto));
    }

    /**
     * ids is a required raw string handed to the service as is. A request without it fails binding
     * before any deletion.
     */
    @ApiOperation(value = "删除")
    @PostMapping(value = "/delete")
    public ResultVo<Boolean> delete(@RequestParam String ids) {
        return handleResult(appFileService.delete(ids));
    }

    /**
     * id must bind as a Long, so missing or malformed input is rejected before the lookup.
     */
    @ApiOperation(value = "根据id查询")
    @PostMapping(value = "/getById")
    public ResultVo<AppFileVo> getById(@RequestParam Long id) {
        return ResultMapper.ok(appFileService.getById(id));
    }
}
