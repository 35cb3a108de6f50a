/*
 * Declares statistics queries. The web and mobile totals queries each have a matching count, and
 * all four take the same AppStatisticsQueryDto. A separate query lists application types, filtered
 * by AppTypeQueryDto.
 */
package com.edu.uum.application.mapper;

import com.edu.uum.application.model.dto.AppStatisticsQueryDto;
import com.edu.uum.application.model.dto.AppTypeQueryDto;
import com.edu.uum.application.model.vo.AppStatisticsVo;
import com.edu.uum.application.model.vo.AppTypeVo;

import java.util.List;

/**
 * 应用总量数据信息统计
 */
public interface AppStatisticsMapper {
    /**
     * @param queryDto
     * @return : Web端应用总量数据信息
     */
    List<AppStatisticsVo> webappTotalByCondition(AppStatisticsQueryDto queryDto);

    /**
     * @param queryDto
     * @return : 移动端应用总量数据信息
     */
    List<AppStatisticsVo> mobileAppTotalByCondition(AppStatisticsQueryDto queryDto);

    List<AppTypeVo> listAppType(AppTypeQueryDto queryDto);

    /**
     * Receives the same query object as webappTotalByCondition, so one set of criteria can drive
     * both the rows and their count.
     */
    Integer countWebApp(AppStatisticsQueryDto queryDto);

    Integer countMobileApp(AppStatisticsQueryDto queryDto);
}
