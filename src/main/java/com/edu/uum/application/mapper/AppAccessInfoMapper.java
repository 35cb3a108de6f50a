/*
 * Mapper for application access records, adding a lookup of one record by application id to the
 * operations inherited from IBaseMapper.
 */
package com.edu.uum.application.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.application.model.entity.AppAccessInfo;

import org.apache.ibatis.annotations.Param;

/**
 * @Description 应用访问信息Mapper
 */
public interface AppAccessInfoMapper extends IBaseMapper<AppAccessInfo> {

    AppAccessInfo getByAppId(@Param(value = "appId") String appId);
}
