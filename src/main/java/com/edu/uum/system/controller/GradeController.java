/*
 * Returns the grade enumeration as an integer-keyed map through one POST endpoint, with no service
 * involved.
 */
package com.edu.uum.system.controller;

import com.edu.common.base.enums.GradeEnum;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Map;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(value = "枚举年级管理", tags = {"年级管理"})
@RequestMapping("/grade")
@RestController
public class GradeController extends BaseController {

    /**
     * 年级列表
     */
    @ApiOperation("年级列表")
    @PostMapping("/list")
    public ResultVo<Map<Integer, GradeEnum>> list() {
        // GradeEnum.map is read directly from the static field on each call, so no storage lookup
        // happens.
        return handleResult(GradeEnum.map);
    }
}
