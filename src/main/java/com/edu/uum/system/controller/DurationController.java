/*
 * Manages school-system durations. Each POST endpoint binds its DTO or id from request parameters,
 * delegates to DurationService and converts the service result with the inherited handleResult.
 */
package com.edu.uum.system.controller;

import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.system.model.dto.edu.DurationDto;
import com.edu.uum.system.model.dto.edu.DurationQueryDto;
import com.edu.uum.system.model.vo.edu.DurationVo;
import com.edu.uum.system.service.DurationService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 学制前端控制器
 */
@Api(tags = "学制管理")
@RequestMapping("/duration")
@RestController
public class DurationController extends BaseController {

    @Autowired
    private DurationService durationService;

    /**
     * 分页列表学制
     */
    @ApiOperation("分页/列表")
    @PostMapping("/list")
    public ResultVo<PageVo<DurationVo>> list(DurationQueryDto queryDto) {
        return handleResult(durationService.list(queryDto));
    }

    /**
     * 学制简洁列表
     */
    @ApiOperation("学制简洁列表")
    @PostMapping("/listBrief")
    public ResultVo<List<DurationVo>> listBrief(DurationQueryDto queryDto) {
        // Returns a plain list instead of the PageVo wrapper that list produces, using the same
        // query DTO type.
        return handleResult(durationService.listBrief(queryDto));
    }

    /**
     * 新增学制
     */
    @ApiOperation("新增")
    @PostMapping("/save")
    public ResultVo<Boolean> save(@Valid DurationDto durationDto) {
        // @Valid rejects a DTO that fails its constraints before the service runs, and update
        // applies the same check.
        return handleResult(durationService.save(durationDto));
    }

    /**
     * 修改学制
     */
    @ApiOperation("修改")
    @PostMapping("/update")
    public ResultVo<Boolean> update(@Valid DurationDto durationDto) {
        return handleResult(durationService.update(durationDto));
    }

    /**
     * 删除学制
     */
    @ApiOperation("删除")
    @PostMapping("/delete")
    public ResultVo<Boolean> delete(Long id) {
        // Without @RequestParam, an omitted id is passed to the service as null; getById behaves
        // the same way.
        return handleResult(durationService.delete(id));
    }

    /**
     * 学制详情
     */
    @ApiOperation("详情")
    @PostMapping("/getById")
    public ResultVo<DurationVo> getById(Long id) {
        return handleResult(durationService.getById(id));
    }
}
