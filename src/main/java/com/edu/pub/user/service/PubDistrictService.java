package com.edu.pub.user.service;

import com.edu.pub.user.model.entity.PubDistrict;

import java.util.List;

/**
 * 公共行政区域服务
 */
public interface PubDistrictService {

    /**
     * 行政区域及其全部上级
     *
     * @param districtId 行政区域id
     * @return 行政区域列表
     */
    List<PubDistrict> getDistrictsById(Long districtId);
}
