package com.edu.uum.union.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.union.model.dto.UnionDto;
import com.edu.uum.union.model.entity.Union;
import com.edu.uum.union.model.query.UnionQueryDto;
import com.edu.uum.union.model.vo.UnionVo;

/**
 * @Description: 联盟服务接口
 */
public interface UnionService extends BaseService<Union> {

    /**
     * 获取联盟列表
     *
     * @param queryDto 查询条件
     * @return 联盟列表
     */
    PageVo<UnionVo> list(UnionQueryDto queryDto);

    /**
     * 保存联盟
     */
    Boolean save(UnionDto unionDto);

    /**
     * 更新联盟
     */
    Boolean update(UnionDto unionDto);

    /**
     * 删除联盟
     *
     * @param id 联盟id
     * @return 删除结果
     */
    Boolean deleteById(Long id);


    /**
     * 通过id获取UnionVo
     *
     * @param id 联盟id
     * @return 联盟vo
     */
    UnionVo getById(Long id);

    /**
     * 原生通过id获取联盟
     *
     * @param id 联盟id
     */
    Union getNativeById(Long id);
}
