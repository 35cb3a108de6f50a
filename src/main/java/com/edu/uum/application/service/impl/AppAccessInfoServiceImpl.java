/*
 * CRUD service for application access records built on BaseServiceImpl. Listing turns the query
 * dto into a MyBatis-Plus wrapper through QueryAnalysis and hands it to the base paging list.
 * Saving copies the dto into a new entity that inserts itself. Deletion parses a comma-separated
 * id string, and the detail lookup converts the stored entity into a vo.
 */
package com.edu.uum.application.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.application.mapper.AppAccessInfoMapper;
import com.edu.uum.application.model.dto.AppAccessInfoDto;
import com.edu.uum.application.model.dto.AppAccessInfoQueryDto;
import com.edu.uum.application.model.entity.AppAccessInfo;
import com.edu.uum.application.model.vo.AppAccessInfoVo;
import com.edu.uum.application.service.AppAccessInfoService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * 应用访问信息 Service 实现类
 */
@Service
public class AppAccessInfoServiceImpl extends BaseServiceImpl<AppAccessInfoMapper, AppAccessInfo> implements AppAccessInfoService {
    private static final Logger log = LoggerFactory.getLogger(AppAccessInfoServiceImpl.class);

    @Override
    public PageVo<AppAccessInfoVo> list(AppAccessInfoQueryDto appAccessInfoQueryDto) {
        QueryWrapper<AppAccessInfo> queryWrapper = QueryAnalysis.getQueryWrapper(AppAccessInfo.class, appAccessInfoQueryDto);
        // The base list overload takes the wrapper, the dto and the target vo class, and returns a
        // PageVo of converted rows.
        return list(queryWrapper, appAccessInfoQueryDto, AppAccessInfoVo.class);
    }

    @Override
    public Boolean save(AppAccessInfoDto appAccessInfoDto) {
        // CglibUtil.copy creates a new entity from properties with matching names; the result
        // comes straight from the entity's insert().
        AppAccessInfo appAccessInfo = CglibUtil.copy(appAccessInfoDto, AppAccessInfo.class);
        return appAccessInfo.insert();
    }

    @Override
    public Boolean delete(String ids) {
        // A null id string fails Spring's Assert with an IllegalArgumentException that carries the
        // DELETE_ID_MUST_EXIST message.
        Assert.notNull(ids, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        // Parts are parsed as they are: "5,7" becomes [5, 7], but "5, 7" or an empty string makes
        // Long.parseLong throw NumberFormatException.
        List<Long> idList = Arrays.asList(ids.split(",")).stream().map(id -> Long.parseLong(id)).collect(Collectors.toList());
        return removeByIds(idList);
    }

    @Override
    public AppAccessInfoVo getById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        // This must call super.getById, because a plain getById here would re-enter this override
        // and recurse without end.
        AppAccessInfo appAccessInfo = super.getById(id);
        if (null == appAccessInfo) {
            throw new BusinessException(ErrorCodeEnum.RECORD_NOT_EXIST);
        }
        return CglibUtil.copy(appAccessInfo, AppAccessInfoVo.class);
    }
}
