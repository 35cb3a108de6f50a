/*
 * Serves application statistics through two POST endpoints under appStatistics. Both bind the same
 * AppStatisticsQueryDto from request parameters and pass it to AppStatisticsService. One returns
 * grouped lists and the other a single count. Neither validates the DTO, so any filtering or
 * defaulting of empty conditions happens in the service.
 */
package com.edu.uum.application.controller;

import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.application.model.dto.AppStatisticsQueryDto;
import com.edu.uum.application.model.vo.AppStatisticsVo;
import com.edu.uum.application.service.AppStatisticsService;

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

@RestController
@Api(value = "应用统计", tags = "应用统计")
@RequestMapping(value = "appStatistics", produces = "application/json")
public class AppStatisticsController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(AppStatisticsController.class);

    @Resource
    private AppStatisticsService appStatisticsService;

    /**
     * The result is a map from a string key to lists of AppStatisticsVo, returned as the service
     * built it. What each key means is set by AppStatisticsService.appTotalByCondition.
     */
    @ApiOperation("条件统计应用")
    @PostMapping(value = "/appTotalByCondition")
    public ResultVo<Map<String, List<AppStatisticsVo>>> appTotalByCondition(AppStatisticsQueryDto appStatisticsQueryDto) {
        return ResultMapper.ok(appStatisticsService.appTotalByCondition(appStatisticsQueryDto));
    }

    /**
     * Takes the same query object but returns only an Integer total. A client can fetch a count
     * without building the grouped lists.
     */
    @ApiOperation("条件统计应用")
    @PostMapping(value = "/countAllApp")
    public ResultVo<Integer> countAllApp(AppStatisticsQueryDto appStatisticsQueryDto) {
        return ResultMapper.ok(appStatisticsService.countAllApp(appStatisticsQueryDto));
    }
}
