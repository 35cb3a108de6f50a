/*
 * Exposes user statistics as POST endpoints under userStatistics. Each endpoint binds the query
 * fields into a UserStatisticsQueryDto and passes it, together with the raw servlet request,
 * straight to UserStatisticsService. No counting happens here: every endpoint wraps the service
 * result unchanged with ResultMapper.ok, so the JSON shape and any filtering come from the
 * service.
 */
package com.edu.uum.user.controller;

import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.user.model.dto.UserStatisticsQueryDto;
import com.edu.uum.user.model.vo.UserStatisticsVo;
import com.edu.uum.user.model.vo.UserSyncStatisticsVo;
import com.edu.uum.user.service.UserStatisticsService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 用户统计 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "用户统计", value = "用户统计")
@RequestMapping(value = "userStatistics", produces = MediaType.APPLICATION_JSON_VALUE)
public class UserStatisticsController extends BaseController {

    private static final Logger log = LoggerFactory.getLogger(UserStatisticsController.class);
    @Resource
    private UserStatisticsService userStatisticsService;

    @ApiOperation("用户类型统计")
    @PostMapping("/userTotalByCondition")
    public ResultVo<List<UserStatisticsVo>> userTotalByCondition(HttpServletRequest request, UserStatisticsQueryDto userStatisticsQueryDto) {
        // The DTO has no @RequestBody, so Spring fills it from query or form parameters, not from
        // a JSON body; a POST carrying only a JSON payload leaves the DTO's fields at their
        // defaults.
        return ResultMapper.ok(userStatisticsService.userTotalByCondition(request, userStatisticsQueryDto));
    }

    @ApiOperation("根据性别统计")
    @PostMapping("/userTotalByUserTypeAndSex")
    public ResultVo<Map<String, List<UserStatisticsVo>>> userTotalByUserTypeAndSex(HttpServletRequest request, UserStatisticsQueryDto userStatisticsQueryDto) {
        // Unlike the other three endpoints, this result is a map from a String key to a list of
        // statistics rows, passed through as the service builds it.
        return ResultMapper.ok(userStatisticsService.userTotalByUserTypeAndSex(request, userStatisticsQueryDto));
    }

    @ApiOperation("根据学校统计用户")
    @PostMapping("/userTotalBySchool")
    public ResultVo<List<UserStatisticsVo>> userTotalBySchool(HttpServletRequest request, UserStatisticsQueryDto userStatisticsQueryDto) {
        return ResultMapper.ok(userStatisticsService.userTotalBySchool(request, userStatisticsQueryDto));
    }

    @ApiOperation("用户数据同步信息")
    @PostMapping("/userSyncData")
    public ResultVo<List<UserSyncStatisticsVo>> userSyncData(HttpServletRequest request, UserStatisticsQueryDto userStatisticsQueryDto) {
        return ResultMapper.ok(userStatisticsService.userSyncData(request, userStatisticsQueryDto));
    }

}
