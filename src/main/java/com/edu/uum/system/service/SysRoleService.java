package com.edu.uum.system.service;

import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.permission.SysRoleQueryDto;
import com.edu.uum.system.model.entity.permission.SysRole;
import com.edu.uum.system.model.vo.permission.SysRoleVo;

/**
 * 系统角色
 */
public interface SysRoleService extends BaseService<SysRole> {

    /**
     * 全部符合条件的角色
     */
    PageVo<SysRoleVo> list(SysRoleQueryDto queryDto);
}
