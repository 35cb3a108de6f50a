/*
 * Hands out a value from PubUtils.snowFlakeId through one parameterless POST at app/getAppId,
 * wrapped by ResultMapper.ok. The controller has no service or state of its own.
 */
package com.edu.uum.application.controller;

import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.common.util.PubUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "生成应用id", tags = "应用id")
@RequestMapping(value = "app", produces = "application/json")
public class AppIdGenController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(AppIdGenController.class);


    /**
     * Nothing here records which id was handed out. A client must keep the value it receives and
     * send it with whatever it later saves.
     */
    @ApiOperation(value = "生成应用id")
    @PostMapping(value = "/getAppId")
    public ResultVo<Long> getAppId() {
        return ResultMapper.ok(PubUtils.snowFlakeId());
    }

}
