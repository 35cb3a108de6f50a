/*
 * Serves district lookups by delegating to DistrictService and reshaping the result.
 */
package com.edu.pub.user.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.edu.pub.user.model.entity.PubDistrict;
import com.edu.pub.user.service.PubDistrictService;
import com.edu.uum.org.service.DistrictService;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 公共行政区域服务实现：取自行政区域服务
 */
@Service
public class PubDistrictServiceImpl implements PubDistrictService {

    @Resource
    private DistrictService districtService;

    @Override
    public List<PubDistrict> getDistrictsById(Long districtId) {
        // copyList creates a new PubDistrict for each returned district and copies same-named
        // properties, keeping id, name, code and rankCode.
        return CglibUtil.copyList(districtService.getDistrictsById(districtId), PubDistrict::new);
    }
}
