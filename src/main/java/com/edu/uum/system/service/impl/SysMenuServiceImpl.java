/*
 * Serves menus in two shapes from one filtered, ordered read. One is a flat, unpaged list of
 * SysMenuVo. The other is a tree of SystemRouterMenuVo built in memory by linking each menu to its
 * parent id. listMenus applies the QueryAnalysis filter and orders by sort, then id. An explicit
 * but empty menu id list short-circuits to no menus.
 */
package com.edu.uum.system.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.uum.system.mapper.SysMenuMapper;
import com.edu.uum.system.model.dto.permission.SysMenuQueryDto;
import com.edu.uum.system.model.entity.permission.SysMenu;
import com.edu.uum.system.model.vo.permission.SysMenuVo;
import com.edu.uum.system.model.vo.permission.SystemRouterMenuVo;
import com.edu.uum.system.service.SysMenuService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * @description: SysMenuService的实现
 */
@Service
public class SysMenuServiceImpl extends BaseServiceImpl<SysMenuMapper, SysMenu> implements SysMenuService {

    /**
     * 登录时要取全部按钮编码, 所以不分页
     */
    @Override
    public PageVo<SysMenuVo> list(SysMenuQueryDto queryDto) {
        List<SysMenuVo> rows = listMenus(queryDto).stream()
                .map(menu -> CglibUtil.copy(menu, SysMenuVo.class))
                .collect(Collectors.toList());
        // The total equals the row count because everything is returned as one page.
        return new PageVo<>(rows, rows.size());
    }

    @Override
    public List<SystemRouterMenuVo> routerMenu(SysMenuQueryDto queryDto) {
        // LinkedHashMap keeps the listMenus order, so roots and each parent's children stay in
        // sort order.
        Map<Long, SystemRouterMenuVo> menuMap = new LinkedHashMap<>();
        for (SysMenu menu : listMenus(queryDto)) {
            menuMap.put(menu.getId(), CglibUtil.copy(menu, SystemRouterMenuVo.class));
        }
        // 上级不在结果中的菜单作为根节点
        List<SystemRouterMenuVo> roots = new ArrayList<>();
        for (SystemRouterMenuVo menu : menuMap.values()) {
            // All menus are put in the map first, so a parent is found even when it sorts after
            // its child. For example, menus 1 (no parent), 2 (parent 1) and 3 (parent 99, not
            // returned) give roots 1 and 3, with 2 under 1.
            SystemRouterMenuVo parent = null == menu.getParentId() ? null : menuMap.get(menu.getParentId());
            if (null == parent) {
                roots.add(menu);
            } else {
                parent.getChildren().add(menu);
            }
        }
        return roots;
    }

    /**
     * 按类型与菜单id查询, 按排序号排列; 给了菜单id列表但为空时(角色未分配菜单)没有菜单
     */
    private List<SysMenu> listMenus(SysMenuQueryDto queryDto) {
        // A null list means no id filter. An empty list returns nothing without a query rather
        // than building an empty IN condition.
        if (null != queryDto.getMenuIdList() && queryDto.getMenuIdList().isEmpty()) {
            return new ArrayList<>();
        }
        QueryWrapper<SysMenu> queryWrapper = QueryAnalysis.getQueryWrapper(SysMenu.class, queryDto);
        // id breaks ties between equal sort values, so the order is the same on every call.
        queryWrapper.orderByAsc("sort").orderByAsc("id");
        return super.list(queryWrapper);
    }
}
