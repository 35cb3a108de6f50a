package com.edu.uum.application.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.application.model.dto.MobileAppQueryDto;
import com.edu.uum.application.model.entity.MobileApp;
import com.edu.uum.application.model.vo.MobileAppVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description 移动端应用数据映射操作
 */
public interface MobileAppMapper extends IBaseMapper<MobileApp> {

    /**
     * 根据查询条件分页查询移动端应用列表
     *
     * @param queryDto
     * @return
     */
    List<MobileAppVo> listMobileAppByCondition(MobileAppQueryDto queryDto);

    /**
     * 根据查询条件查询移动端应用列表的总数
     *
     * @param queryDto
     * @return
     */
    Integer countMobileAppByCondition(MobileAppQueryDto queryDto);

    /**
     * 检查移动端应用名称是否存在
     *
     * @param id
     * @param name
     * @param type
     * @return
     */
    Integer count(@Param(value = "id") Long id, @Param(value = "name") String name, @Param(value = "type") String type);
}
