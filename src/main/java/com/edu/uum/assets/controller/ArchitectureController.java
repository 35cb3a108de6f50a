/*
 * Serves school building records over HTTP. Every endpoint under the architecture path is a POST
 * that forwards its bound arguments to ArchitectureService. The reads (page, list, getById) pass
 * the service result to ResultMapper.ok. The three writes hand the service's Boolean to the
 * inherited handleResult. The controller keeps no state besides the injected service, so the
 * endpoints can be called in any order.
 */
package com.edu.uum.assets.controller;

import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.assets.model.dto.ArchitectureDto;
import com.edu.uum.assets.model.dto.ArchitectureQueryDto;
import com.edu.uum.assets.model.vo.ArchitectureVo;
import com.edu.uum.assets.service.ArchitectureService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 学校建筑
 */
@RestController
@Api(value = "学校建筑", tags = "学校建筑")
@RequestMapping(value = "architecture", produces = "application/json")
public class ArchitectureController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(ArchitectureController.class);

    @Autowired
    private ArchitectureService architectureService;

    @ApiOperation("分页条件查询")
    @PostMapping("/page")
    public ResultVo<PageVo<ArchitectureVo>> page(ArchitectureQueryDto architectureQueryDto) {
        return ResultMapper.ok(architectureService.page(architectureQueryDto));
    }

    @ApiOperation("列表条件查询")
    @PostMapping("/list")
    public ResultVo<List<ArchitectureVo>> list(ArchitectureQueryDto architectureQueryDto) {
        return ResultMapper.ok(architectureService.list(architectureQueryDto));
    }

    @ApiOperation("新增")
    @PostMapping("/save")
    public ResultVo<Boolean> save(@Valid ArchitectureDto architectureDto) {
        return handleResult(architectureService.save(architectureDto));
    }

    @ApiOperation("修改")
    @PostMapping("/update")
    public ResultVo<Boolean> update(@Valid ArchitectureDto architectureDto) {
        return handleResult(architectureService.update(architectureDto));
    }

    /**
     * ids is a required comma-separated string such as "3,7". The service splits and parses it,
     * and Spring rejects a request without the parameter before this method runs.
     */
    @ApiOperation("删除")
    @PostMapping("/delete")
    public ResultVo<Boolean> delete(@RequestParam String ids) {
        return handleResult(architectureService.delete(ids));
    }

    /**
     * An id that is not numeric fails binding. An id with no matching row surfaces as the
     * service's RECORD_NOT_EXIST exception.
     */
    @ApiOperation("根据id查询")
    @PostMapping("/getById")
    public ResultVo<ArchitectureVo> getById(@RequestParam Long id) {
        return ResultMapper.ok(architectureService.getById(id));
    }

}
