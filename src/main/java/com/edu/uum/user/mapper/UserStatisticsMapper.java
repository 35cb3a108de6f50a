package com.edu.uum.user.mapper;

import com.edu.uum.user.model.dto.UserStatisticsQueryDto;
import com.edu.uum.user.model.vo.UserStatisticsVo;

import java.util.List;

/**
 * 用户数据统计 mapper
 */
public interface UserStatisticsMapper {

    /**
     * 根据查询条件统计用户总人数
     *
     * @param userStatisticsQueryDto 用户数据查询dto
     * @return 用户数据统计vo
     */
    List<UserStatisticsVo> userTotalByCondition(UserStatisticsQueryDto userStatisticsQueryDto);

    /**
     * 根据用户类型和性别统计用户总人数
     *
     * @param userStatisticsQueryDto 用户数据查询dto
     * @return 用户数据统计vo
     */
    List<UserStatisticsVo> userTotalByUserTypeAndSex(UserStatisticsQueryDto userStatisticsQueryDto);

    /**
     * 根据用户所属学校和用户类型统计用户总人数
     *
     * @param userStatisticsQueryDto 用户数据查询dto
     * @return 用户数据统计vo
     */
    List<UserStatisticsVo> userTotalByUserSchool(UserStatisticsQueryDto userStatisticsQueryDto);
}
