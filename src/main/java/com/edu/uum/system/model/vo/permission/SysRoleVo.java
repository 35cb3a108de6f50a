/*
 * Role record returned by SysRoleService.list. Equality and hash code use only name, not the
 * inherited BaseVo fields.
 */
package com.edu.uum.system.model.vo.permission;

import com.edu.common.base.vo.BaseVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统角色
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysRoleVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = -5036398163204727617L;

    @ApiModelProperty("角色名称")
    private String name;
}
