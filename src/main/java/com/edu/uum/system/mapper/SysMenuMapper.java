package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.permission.SysMenu;

/**
 * 系统菜单
 */
public interface SysMenuMapper extends IBaseMapper<SysMenu> {

}
