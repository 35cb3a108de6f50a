/*
 * Builds application statistics from the mapper. One method returns per-category totals for web
 * and mobile apps under the fixed keys "webApp" and "mobileApp". The other adds the web and mobile
 * app counts together. Both methods first change the caller's query DTO by marking it undeleted
 * and stamping the configured data source type. That same object then goes to each mapper call.
 */
package com.edu.uum.application.service.impl;

import com.edu.common.config.properties.BaseCoreProperties;
import com.edu.common.util.PubUtils;
import com.edu.uum.application.mapper.AppStatisticsMapper;
import com.edu.uum.application.model.dto.AppStatisticsQueryDto;
import com.edu.uum.application.model.vo.AppStatisticsVo;
import com.edu.uum.application.service.AppStatisticsService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 应用统计 Service 实现类
 */
@Service
public class AppStatisticsServiceImpl implements AppStatisticsService {
    private static final Logger log = LoggerFactory.getLogger(AppStatisticsServiceImpl.class);

    @Resource
    private AppStatisticsMapper appStatisticsMapper;

    @Resource
    private BaseCoreProperties baseCoreProperties;

    @Override
    public Map<String, List<AppStatisticsVo>> appTotalByCondition(AppStatisticsQueryDto appStatisticsQueryDto) {
        // The passed DTO is changed in place, so a caller that reuses it afterwards still carries
        // the undeleted marker and the data source type.
        appStatisticsQueryDto.queryUnDelete();
        appStatisticsQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        Map<String, List<AppStatisticsVo>> appStatisticsMap = new HashMap<>();
        // Web端应用按分类统计
        appStatisticsMap.put("webApp", appStatisticsMapper.webappTotalByCondition(appStatisticsQueryDto));
        // 移动端应用按分类统计
        appStatisticsMap.put("mobileApp", appStatisticsMapper.mobileAppTotalByCondition(appStatisticsQueryDto));
        return appStatisticsMap;
    }

    @Override
    public Integer countAllApp(AppStatisticsQueryDto appStatisticsQueryDto) {
        appStatisticsQueryDto.queryUnDelete();
        appStatisticsQueryDto.setDataSourceType(baseCoreProperties.getDataSource().getType());
        Integer webAppCount = appStatisticsMapper.countWebApp(appStatisticsQueryDto);
        Integer mobileAppCount = appStatisticsMapper.countMobileApp(appStatisticsQueryDto);
        // A null count from either mapper is treated as 0, so web null and mobile 5 give 5, and
        // both null give 0 instead of an unboxing NullPointerException.
        return (PubUtils.isNull(webAppCount) ? 0 : webAppCount) + (PubUtils.isNull(mobileAppCount) ? 0 : mobileAppCount);
    }
}
