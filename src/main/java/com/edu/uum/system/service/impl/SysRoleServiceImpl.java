/*
 * Returns every role matching the query in one unpaged PageVo, ordered by id and copied to
 * SysRoleVo.
 */
package com.edu.uum.system.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.system.mapper.SysRoleMapper;
import com.edu.uum.system.model.dto.permission.SysRoleQueryDto;
import com.edu.uum.system.model.entity.permission.SysRole;
import com.edu.uum.system.model.vo.permission.SysRoleVo;
import com.edu.uum.system.service.SysRoleService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * @description: SysRoleService的实现
 */
@Service
public class SysRoleServiceImpl extends BaseServiceImpl<SysRoleMapper, SysRole> implements SysRoleService {

    /**
     * 调用方(管理员、运营人员列表)要全部角色做名称映射, 所以不分页
     */
    @Override
    public PageVo<SysRoleVo> list(SysRoleQueryDto queryDto) {
        QueryWrapper<SysRole> queryWrapper = QueryAnalysis.getQueryWrapper(SysRole.class, queryDto);
        // Ordering by id gives callers the same role order on every call.
        queryWrapper.orderByAsc("id");
        List<SysRoleVo> rows = super.list(queryWrapper).stream()
                .map(role -> CglibUtil.copy(role, SysRoleVo.class))
                .collect(Collectors.toList());
        // The total is the row count, since all matching roles form a single page.
        return new PageVo<>(rows, rows.size());
    }
}
