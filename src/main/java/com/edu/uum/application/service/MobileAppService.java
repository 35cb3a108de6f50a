package com.edu.uum.application.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.application.model.dto.MobileAppQueryDto;
import com.edu.uum.application.model.entity.MobileApp;
import com.edu.uum.application.model.vo.MobileAppVo;

/**
 * 移动端应用 Service 接口
 */
public interface MobileAppService extends BaseService<MobileApp> {

    /**
     * 新增
     *
     * @param appJson 应用信息json
     * @return boolean
     */
    Boolean save(String appJson);

    /**
     * 修改
     *
     * @param appJson 应用信息json
     * @return boolean
     */
    Boolean update(String appJson);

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
     * @return MobileAppVo
     */
    MobileAppVo getById(Long id);

    /**
     * 根据条件分页查询
     *
     * @param mobileAppQueryDto
     * @return PageVo<MobileAppVo>
     */
    PageVo<MobileAppVo> list(MobileAppQueryDto mobileAppQueryDto);
}
