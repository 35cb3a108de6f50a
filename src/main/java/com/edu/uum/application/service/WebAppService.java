package com.edu.uum.application.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.application.model.dto.WebAppQueryDto;
import com.edu.uum.application.model.entity.WebApp;
import com.edu.uum.application.model.vo.WebAppVo;

/**
 * Web端应用 Service 接口
 */
public interface WebAppService extends BaseService<WebApp> {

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
     * @return WebAppVo
     */
    WebAppVo getById(Long id);

    /**
     * 根据条件分页查询
     *
     * @param webAppQueryDto
     * @return PageVo<WebAppVo>
     */
    PageVo<WebAppVo> list(WebAppQueryDto webAppQueryDto);

    /**
     * 批量更新秘钥
     *
     * @param ids
     * @return boolean
     */
    Boolean updateSecret(String ids);
}
