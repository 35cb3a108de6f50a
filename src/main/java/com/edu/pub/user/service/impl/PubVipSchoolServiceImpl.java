/*
 * Counts the VIP sign records for a school in two steps. The school is loaded by id to get its
 * district, then one count query runs on the sign-consumer records of that district.
 */
package com.edu.pub.user.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.util.PubUtils;
import com.edu.pub.user.model.dto.PubVipSchoolQueryDto;
import com.edu.pub.user.service.PubVipSchoolService;
import com.edu.uum.consumer.model.entity.SignConsumer;
import com.edu.uum.consumer.service.SignConsumerService;
import com.edu.uum.org.model.entity.zone.School;
import com.edu.uum.org.service.SchoolService;
import org.springframework.stereotype.Service;

import javax.annotation.Resource;
import java.time.LocalDate;

/**
 * (公共)VIP学校接口实现：学校所在区县的签约记录(启用、带VIP级别、今天在起止日期内)即学校的VIP记录
 */
@Service
public class PubVipSchoolServiceImpl implements PubVipSchoolService {

    @Resource
    private SchoolService schoolService;

    @Resource
    private SignConsumerService signConsumerService;

    @Override
    public Integer count(PubVipSchoolQueryDto pubVipSchoolQueryDto) {
        Long schoolId = pubVipSchoolQueryDto.getSchoolId();
        // A missing id, an unknown school and a school with no district all give 0 rather than an
        // exception.
        if (PubUtils.isNull(schoolId)) {
            return 0;
        }
        School school = schoolService.lambdaQuery().eq(School::getId, schoolId).one();
        if (PubUtils.isNull(school) || PubUtils.isNull(school.getDistrictId())) {
            return 0;
        }
        // Dates are compared with today in the server's default time zone and are inclusive at
        // both ends: an endTime of today still counts, an endTime of yesterday does not.
        LocalDate today = LocalDate.now();
        // Null and empty-string VIP ranks are both excluded. Math.toIntExact throws
        // ArithmeticException rather than truncating a count beyond the int range.
        return Math.toIntExact(signConsumerService.count(new LambdaQueryWrapper<SignConsumer>()
                .eq(SignConsumer::getSignDistrictId, school.getDistrictId())
                .eq(SignConsumer::getIsEnabled, GlobalEnum.IS_ENABLE_FLAG.是.getValue())
                .isNotNull(SignConsumer::getVipRank)
                .ne(SignConsumer::getVipRank, "")
                .and(wrapper -> wrapper.isNull(SignConsumer::getBeginTime).or().le(SignConsumer::getBeginTime, today))
                .and(wrapper -> wrapper.isNull(SignConsumer::getEndTime).or().ge(SignConsumer::getEndTime, today))));
    }
}
