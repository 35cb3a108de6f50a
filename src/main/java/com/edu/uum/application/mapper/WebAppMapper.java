package com.edu.uum.application.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.application.model.dto.WebAppQueryDto;
import com.edu.uum.application.model.entity.WebApp;
import com.edu.uum.application.model.vo.WebAppVo;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @Description Web端应用数据映射操作
 */
public interface WebAppMapper extends IBaseMapper<WebApp> {

    /**
     * 根据查询条件分页查询Web端应用列表
     *
     * @param queryDto
     * @return
     */
    List<WebAppVo> listWebAppByCondition(WebAppQueryDto queryDto);

    /**
     * 根据查询条件查询Web端应用列表的总数
     *
     * @param queryDto
     * @return
     */
    Integer countWebAppByCondition(WebAppQueryDto queryDto);

    /**
     * 检查Web端应用名称是否存在
     *
     * @param id
     * @param name
     * @param type
     * @return
     */
    Integer count(@Param(value = "id") Long id, @Param(value = "name") String name, @Param(value = "type") String type);
}
