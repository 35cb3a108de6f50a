package com.edu.uum.user.service;

import com.edu.uum.user.model.dto.UserStatisticsQueryDto;
import com.edu.uum.user.model.vo.UserStatisticsVo;
import com.edu.uum.user.model.vo.UserSyncStatisticsVo;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 用户统计服务接口
 */
public interface UserStatisticsService {

    /**
     * 按用户类型统计人数
     */
    List<UserStatisticsVo> userTotalByCondition(HttpServletRequest request, UserStatisticsQueryDto userStatisticsQueryDto);

    /**
     * 按用户类型与性别统计人数
     */
    Map<String, List<UserStatisticsVo>> userTotalByUserTypeAndSex(HttpServletRequest request, UserStatisticsQueryDto userStatisticsQueryDto);

    /**
     * 按学校统计人数
     */
    List<UserStatisticsVo> userTotalBySchool(HttpServletRequest request, UserStatisticsQueryDto userStatisticsQueryDto);

    /**
     * 本库与老基础库中间表的人数对比
     */
    List<UserSyncStatisticsVo> userSyncData(HttpServletRequest request, UserStatisticsQueryDto userStatisticsQueryDto);
}
