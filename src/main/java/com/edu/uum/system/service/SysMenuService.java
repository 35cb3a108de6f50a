package com.edu.uum.system.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.permission.SysMenuQueryDto;
import com.edu.uum.system.model.entity.permission.SysMenu;
import com.edu.uum.system.model.vo.permission.SysMenuVo;
import com.edu.uum.system.model.vo.permission.SystemRouterMenuVo;

import java.util.List;

/**
 * 系统菜单
 */
public interface SysMenuService extends BaseService<SysMenu> {

    /**
     * 按类型与菜单id取菜单(全部符合条件的行)
     */
    PageVo<SysMenuVo> list(SysMenuQueryDto queryDto);

    /**
     * 按类型与菜单id取菜单, 组成路由树
     */
    List<SystemRouterMenuVo> routerMenu(SysMenuQueryDto queryDto);
}
