/*
 * Serves classroom records over HTTP with POST endpoints under the classRoom path, each delegating
 * to ClassRoomService. Page, list and getById results are passed to ResultMapper.ok, while save,
 * update and delete pass the service's Boolean through the inherited handleResult. The only state
 * here is the injected service.
 */
package com.edu.uum.assets.controller;

import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.assets.model.dto.ClassRoomDto;
import com.edu.uum.assets.model.dto.ClassRoomQueryDto;
import com.edu.uum.assets.model.vo.ClassRoomVo;
import com.edu.uum.assets.service.ClassRoomService;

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
 * 教室管理
 */
@RestController
@Api(value = "教室管理", tags = "教室管理")
@RequestMapping(value = "classRoom", produces = "application/json")
public class ClassRoomController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(ClassRoomController.class);

    @Autowired
    private ClassRoomService classRoomService;

    @ApiOperation("分页条件查询")
    @PostMapping("/page")
    public ResultVo<PageVo<ClassRoomVo>> page(ClassRoomQueryDto classRoomQueryDto) {
        return ResultMapper.ok(classRoomService.page(classRoomQueryDto));
    }

    @ApiOperation("列表条件查询")
    @PostMapping("/list")
    public ResultVo<List<ClassRoomVo>> list(ClassRoomQueryDto classRoomQueryDto) {
        return ResultMapper.ok(classRoomService.list(classRoomQueryDto));
    }

    @ApiOperation("新增")
    @PostMapping("/save")
    public ResultVo<Boolean> save(@Valid ClassRoomDto classRoomDto) {
        return handleResult(classRoomService.save(classRoomDto));
    }

    @ApiOperation("修改")
    @PostMapping("/update")
    public ResultVo<Boolean> update(@Valid ClassRoomDto classRoomDto) {
        return handleResult(classRoomService.update(classRoomDto));
    }

    /**
     * ids must be present and comma-separated, for example "12,15". Turning it into Long values is
     * left to the service.
     */
    @ApiOperation("删除")
    @PostMapping("/delete")
    public ResultVo<Boolean> delete(@RequestParam String ids) {
        return handleResult(classRoomService.delete(ids));
    }

    /**
     * A non-numeric id fails binding. An unknown id ends in the service's RECORD_NOT_EXIST
     * exception.
     */
    @ApiOperation("根据id查询")
    @PostMapping("/getById")
    public ResultVo<ClassRoomVo> getById(@RequestParam Long id) {
        return ResultMapper.ok(classRoomService.getById(id));
    }

}
