package com.edu.pub.user.service;

import com.edu.pub.user.model.dto.PubVipSchoolQueryDto;

/**
 * (公共)VIP学校接口
 */
public interface PubVipSchoolService {

    /**
     * 统计学校的有效VIP签约记录数
     *
     * @param pubVipSchoolQueryDto 学校id
     * @return 记录数，不为null
     */
    Integer count(PubVipSchoolQueryDto pubVipSchoolQueryDto);
}
