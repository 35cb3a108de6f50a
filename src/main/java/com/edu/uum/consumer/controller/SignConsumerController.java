/*
 * Exposes POST endpoints under /signConsumer that hand each request straight to
 * SignConsumerService for a paged list, create, update, delete and single lookup. The list and
 * getById handlers wrap the service result with ResultMapper.ok. The save, update and delete
 * handlers pass the service result to handleResult from BaseController. Only delete reads a JSON
 * body.
 */
package com.edu.uum.consumer.controller;

import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.consumer.model.dto.SignConsumerDto;
import com.edu.uum.consumer.model.query.SignConsumerQueryDto;
import com.edu.uum.consumer.model.vo.SignConsumerVo;
import com.edu.uum.consumer.service.SignConsumerService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>前端控制器</p>
 */
@Api(value = "签约地管理", tags = "签约地管理")
@RestController
@RequestMapping(value = "/signConsumer", produces = "application/json")
public class SignConsumerController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(SignConsumerController.class);
    /**
     * Field-injected by Spring, so every handler below uses the same service instance.
     */
    @Autowired
    private SignConsumerService signConsumerService;

    @ApiOperation("签约地列表")
    @PostMapping("/list")
    public ResultVo<PageVo<SignConsumerVo>> list(SignConsumerQueryDto queryDto) {
        return ResultMapper.ok(signConsumerService.list(queryDto));
    }

    @ApiOperation("签约地新增")
    @PostMapping("/save")
    public ResultVo<Boolean> save(SignConsumerDto signConsumerDto) {
        return handleResult(signConsumerService.save(signConsumerDto));
    }

    @ApiOperation("签约地修改")
    @PostMapping("/update")
    public ResultVo<Boolean> update(SignConsumerDto signConsumerDto) {
        return handleResult(signConsumerService.update(signConsumerDto));
    }

    @ApiOperation("签约地删除")
    @PostMapping("/delete")
    public ResultVo<Boolean> delete(@RequestBody Long[] ids) {
        return handleResult(signConsumerService.delete(ids));
    }

    @ApiOperation("详情")
    @PostMapping("/getById")
    public ResultVo<SignConsumerVo> getById(Long id) {
        return ResultMapper.ok(signConsumerService.getById(id));
    }
}
