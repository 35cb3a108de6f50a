package com.edu.uum.application.service;

import com.edu.uum.application.model.dto.AppStatisticsQueryDto;
import com.edu.uum.application.model.vo.AppStatisticsVo;

import java.util.List;
import java.util.Map;

/**
 * 应用统计 Service 接口
 */
public interface AppStatisticsService {

    /**
     * 按分类统计Web端和移动端应用数量
     *
     * @param appStatisticsQueryDto
     * @return Map<String, List<AppStatisticsVo>>
     */
    Map<String, List<AppStatisticsVo>> appTotalByCondition(AppStatisticsQueryDto appStatisticsQueryDto);

    /**
     * 统计应用总数
     *
     * @param appStatisticsQueryDto
     * @return Integer
     */
    Integer countAllApp(AppStatisticsQueryDto appStatisticsQueryDto);
}
