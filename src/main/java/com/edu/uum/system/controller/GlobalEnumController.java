/*
 * Publishes the system's enumerations to clients through a single POST endpoint that delegates to
 * GlobalEnumService and wraps the result with handleResult.
 */
package com.edu.uum.system.controller;

import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.system.service.GlobalEnumService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 枚举控制器
 * </p>
 */
@RestController
@Api(value = "枚举查询", tags = { "公共枚举" })
@RequestMapping(value = "globalEnum",produces= "application/json")
public class GlobalEnumController extends BaseController {

    private static final Logger log =  LoggerFactory.getLogger(GlobalEnumController.class);

    @Resource
    private GlobalEnumService globalEnumService;

    /**
     * 获取界面枚举数据
     * 
     * @return ResultVo
     */
    @ApiOperation("获取系统枚举")
    @PostMapping("/initGlobalEnum")
    public ResultVo<Map<String, List<Map<String,String>>>> initGlobalEnum() {
        // The result maps a string key to a list of string-to-string maps, and the service builds
        // it with no input from the request.
        return handleResult(globalEnumService.initGlobalEnum());
    }
}
