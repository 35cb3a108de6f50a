package com.edu.uum.application.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.application.model.dto.AppAccessInfoDto;
import com.edu.uum.application.model.dto.AppAccessInfoQueryDto;
import com.edu.uum.application.model.entity.AppAccessInfo;
import com.edu.uum.application.model.vo.AppAccessInfoVo;

/**
 * 应用访问信息 Service 接口
 */
public interface AppAccessInfoService extends BaseService<AppAccessInfo> {

    /**
     * 根据条件分页查询
     *
     * @param appAccessInfoQueryDto
     * @return PageVo<AppAccessInfoVo>
     */
    PageVo<AppAccessInfoVo> list(AppAccessInfoQueryDto appAccessInfoQueryDto);

    /**
     * 新增
     *
     * @param appAccessInfoDto
     * @return boolean
     */
    Boolean save(AppAccessInfoDto appAccessInfoDto);

    /**
     * 删除
     *
     * @param ids
     * @return boolean
     */
    Boolean delete(String ids);

    /**
     * 根据id查询详情
     *
     * @param id
     * @return AppAccessInfoVo
     */
    AppAccessInfoVo getById(Long id);
}
