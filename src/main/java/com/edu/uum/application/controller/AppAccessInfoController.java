/*
 * Exposes access-info records as POST endpoints under appAccessInfo, each a thin pass-through to
 * AppAccessInfoService. The query and save DTOs are bound from request parameters rather than a
 * JSON body, because neither parameter carries @RequestBody. Results from list and getById go
 * straight into ResultMapper.ok. Save and delete hand the service's result to the inherited
 * handleResult, so how a false or failing outcome is reported is decided in BaseController.
 */
package com.edu.uum.application.controller;

import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.application.model.dto.AppAccessInfoDto;
import com.edu.uum.application.model.dto.AppAccessInfoQueryDto;
import com.edu.uum.application.model.vo.AppAccessInfoVo;
import com.edu.uum.application.service.AppAccessInfoService;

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
@Api(value = "应用访问信息", tags = "应用访问信息")
@RequestMapping(value = "appAccessInfo", produces = "application/json")
public class AppAccessInfoController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(AppAccessInfoController.class);

    @Autowired
    private AppAccessInfoService appAccessInfoService;

    /**
     * The query DTO is filled from request parameters by name, and any field left out keeps its
     * default. The page is wrapped by ResultMapper.ok with no check here on whether it is empty.
     */
    @ApiOperation(value = "条件查询")
    @PostMapping(value = "/list")
    public ResultVo<PageVo<AppAccessInfoVo>> list(AppAccessInfoQueryDto appAccessInfoQueryDto) {
        // 执行查询
        return ResultMapper.ok(appAccessInfoService.list(appAccessInfoQueryDto));
    }

    @ApiOperation(value = "新增")
    @PostMapping(value = "/save")
    public ResultVo<Boolean> save(@Valid AppAccessInfoDto appAccessInfoDto) {
        return handleResult(appAccessInfoService.save(appAccessInfoDto));
    }

    /**
     * ids is required, so a request without it is rejected before it reaches the service. The
     * string is passed on as given, and any splitting is left to AppAccessInfoService.
     */
    @ApiOperation(value = "删除")
    @PostMapping(value = "/delete")
    public ResultVo<Boolean> delete(@RequestParam String ids) {
        return handleResult(appAccessInfoService.delete(ids));
    }

    /**
     * id must be present and must parse as a Long. A missing or non-numeric value fails parameter
     * binding before the service is called.
     */
    @ApiOperation(value = "根据id查询")
    @PostMapping(value = "/getById")
    public ResultVo<AppAccessInfoVo> getById(@RequestParam Long id) {
        return ResultMapper.ok(appAccessInfoService.getById(id));
    }
}
