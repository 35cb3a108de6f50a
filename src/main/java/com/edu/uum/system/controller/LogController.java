/*
 * Offers paged queries over three kinds of log record: login and logout, handled operations, and
 * errors, each served by its own service. Every endpoint follows one pattern: bind a query DTO
 * from request parameters, call that service's list, and wrap the page with handleResult. All
 * three endpoints carry the @LogInfo annotation.
 */
package com.edu.uum.system.controller;

import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.annotation.LogInfo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.system.model.dto.log.ErrorLogQueryDto;
import com.edu.uum.system.model.dto.log.HandleLogQueryDto;
import com.edu.uum.system.model.dto.log.LoginLogQueryDto;
import com.edu.uum.system.model.vo.log.ErrorLogVo;
import com.edu.uum.system.model.vo.log.HandleLogVo;
import com.edu.uum.system.model.vo.log.LoginLogVo;
import com.edu.uum.system.service.ErrorLogService;
import com.edu.uum.system.service.HandleLogService;
import com.edu.uum.system.service.LoginLogService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 日志表 前端控制器
 * </p>
 */
@RestController
@Api(value = "日志查询", tags = {"日志查询"})
@RequestMapping(value = "sysLog", produces = "application/json")
public class LogController extends BaseController {

    private static final Logger log =  LoggerFactory.getLogger(LogController.class);

    // The three services are independent, and each endpoint below uses exactly one of them.
    @Autowired
    private LoginLogService loginLogService;

    @Autowired
    private HandleLogService handleLogService;

    @Autowired
    private ErrorLogService errorLogService;
    /**
     * 登陆登出日志查询
     *
     * @param loginLogQueryDto 查询条件
     * @return ResultVo
     */
    @LogInfo
    @ApiOperation("登录登出日志列表")
    @RequestMapping(value = "/loginLog", method = RequestMethod.POST)
    public ResultVo<PageVo<LoginLogVo>> loginLog(LoginLogQueryDto loginLogQueryDto) {
        return handleResult(loginLogService.list(loginLogQueryDto));
    }

    /**
     * 操作日志查询
     *
     * @param queryDto 查询条件
     * @return ResultVo
     */
    @LogInfo
    @ApiOperation("操作日志列表")
    @RequestMapping(value = "/handleLog", method = RequestMethod.POST)
    public ResultVo<PageVo<HandleLogVo>> handleLog(HandleLogQueryDto queryDto) {
        // Operation-log queries bind HandleLogQueryDto, a filter type separate from the login
        // query, so each log kind keeps its own filter fields.
        return handleResult(handleLogService.list(queryDto));
    }

    /**
     * 异常日志查询
     *
     * @param queryDto 查询条件
     * @return ResultVo
     */
    @LogInfo
    @ApiOperation("异常日志列表")
    @RequestMapping(value = "/errorLog", method = RequestMethod.POST)
    public ResultVo<PageVo<ErrorLogVo>> errorLog(ErrorLogQueryDto queryDto) {
        // Error logs follow the same shape, with ErrorLogQueryDto in and a page of ErrorLogVo out.
        return handleResult(errorLogService.list(queryDto));
    }


}
