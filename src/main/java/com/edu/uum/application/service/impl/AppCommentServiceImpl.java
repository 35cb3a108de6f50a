/*
 * CRUD service for application comments built on BaseServiceImpl. Reads go through QueryAnalysis
 * wrappers and the base paging list, or through a single lookup converted to AppCommentVo. Writes
 * copy the dto into the entity with CglibUtil and then call the entity's own insert() or
 * updateById().
 */
package com.edu.uum.application.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.application.mapper.AppCommentMapper;
import com.edu.uum.application.model.dto.AppCommentDto;
import com.edu.uum.application.model.dto.AppCommentQueryDto;
import com.edu.uum.application.model.entity.AppComment;
import com.edu.uum.application.model.vo.AppCommentVo;
import com.edu.uum.application.service.AppCommentService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 应用评论 Service 实现类
 */
@Service
public class AppCommentServiceImpl extends BaseServiceImpl<AppCommentMapper, AppComment> implements AppCommentService {
    private static final Logger log = LoggerFactory.getLogger(AppCommentServiceImpl.class);

    @Override
    public PageVo<AppCommentVo> list(AppCommentQueryDto appCommentQueryDto) {
        QueryWrapper<AppComment> queryWrapper = QueryAnalysis.getQueryWrapper(AppComment.class, appCommentQueryDto);
        return list(queryWrapper, appCommentQueryDto, AppCommentVo.class);
    }

    @Override
    public Boolean save(AppCommentDto appCommentDto) {
        // Copying by matching property names creates the entity, and the insert result is returned
        // as it is.
        AppComment appComment = CglibUtil.copy(appCommentDto, AppComment.class);
        return appComment.insert();
    }

    @Override
    public Boolean update(AppCommentDto appCommentDto) {
        Long id = appCommentDto.getId();
        // An update without an id fails here with an IllegalArgumentException that carries
        // UPDATE_ID_MUST_EXIST, before any database read.
        Assert.notNull(id, ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        // The stored row is loaded first and the dto is copied onto it, so updateById writes with
        // the stored id and keeps any property the copy leaves untouched.
        AppComment appComment = super.getById(id);
        CglibUtil.copy(appCommentDto, appComment);
        return appComment.updateById();
    }

    @Override
    public Boolean delete(String ids) {
        Assert.notNull(ids, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        // For example, "4,9" removes ids 4 and 9 in one removeByIds call; spaces or empty parts
        // make Long.parseLong throw NumberFormatException.
        List<Long> idList = Arrays.asList(ids.split(",")).stream().map(id -> Long.parseLong(id)).collect(Collectors.toList());
        return removeByIds(idList);
    }

    @Override
    public AppCommentVo getById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        // This calls the base getById, not this override, which would recurse. A missing row
        // becomes a BusinessException with RECORD_NOT_EXIST.
        AppComment appComment = super.getById(id);
        if (null == appComment) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        return CglibUtil.copy(appComment, AppCommentVo.class);
    }
}
