package com.edu.uum.application.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.application.model.dto.AppCommentDto;
import com.edu.uum.application.model.dto.AppCommentQueryDto;
import com.edu.uum.application.model.entity.AppComment;
import com.edu.uum.application.model.vo.AppCommentVo;

/**
 * 应用评论 Service 接口
 */
public interface AppCommentService extends BaseService<AppComment> {

    /**
     * 根据条件分页查询
     *
     * @param appCommentQueryDto
     * @return PageVo<AppCommentVo>
     */
    PageVo<AppCommentVo> list(AppCommentQueryDto appCommentQueryDto);

    /**
     * 新增
     *
     * @param appCommentDto
     * @return boolean
     */
    Boolean save(AppCommentDto appCommentDto);

    /**
     * 修改
     *
     * @param appCommentDto
     * @return boolean
     */
    Boolean update(AppCommentDto appCommentDto);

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
     * @return AppCommentVo
     */
    AppCommentVo getById(Long id);
}
