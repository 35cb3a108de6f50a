/*
 * Exposes POST endpoints under /union to list, create, update, delete and fetch unions, and each
 * one passes its argument straight to the injected UnionService. No parameter is annotated with
 * @RequestBody, so Spring binds arguments from request parameters or form fields, not from a JSON
 * body.
 */
package com.edu.uum.union.controller;

import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.union.model.dto.UnionDto;
import com.edu.uum.union.model.query.UnionQueryDto;
import com.edu.uum.union.model.vo.UnionVo;
import com.edu.uum.union.service.UnionService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "联盟管理", tags = "联盟管理")
@RequestMapping("/union")
@RestController
public class UnionController extends BaseController {

    @Resource
    private UnionService unionService;

    @ApiOperation(" 列表")
    @PostMapping("/list")
    public ResultVo<PageVo<UnionVo>> list(final UnionQueryDto queryDto) {
        // The paged result is wrapped with ResultMapper.ok directly, while the write endpoints
        // route their Boolean through the inherited handleResult.
        return ResultMapper.ok(unionService.list(queryDto));
    }

    @ApiOperation("新增")
    @PostMapping("/save")
    public ResultVo<Boolean> save(final UnionDto unionDto) {
        return handleResult(unionService.save(unionDto));
    }

    @ApiOperation("修改")
    @PostMapping("/update")
    public ResultVo<Boolean> update(final UnionDto unionDto) {
        return handleResult(unionService.update(unionDto));
    }

    @ApiOperation("删除")
    @PostMapping("/deleteById")
    public ResultVo<Boolean> deleteById(final Long id) {
        // An unannotated Long binds from a request parameter named id; if it is absent, null
        // reaches the service unchanged.
        return handleResult(unionService.deleteById(id));
    }

    @ApiOperation("详情")
    @PostMapping("/getById")
    public ResultVo<UnionVo> getById(final Long id) {
        return ResultMapper.ok(unionService.getById(id));
    }
}
