package com.edu.uum.application.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.application.model.entity.AppComment;

/**
 * @Description 应用评论信息Mapper
 */
public interface AppCommentMapper extends IBaseMapper<AppComment> {
}
