package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.permission.SysRole;

/**
 * 系统角色
 */
public interface SysRoleMapper extends IBaseMapper<SysRole> {

}
