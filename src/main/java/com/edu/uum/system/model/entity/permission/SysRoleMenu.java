/*
 * Join row in um_sys_role_menu. Each row links one role to one menu, and a role's menu set is the
 * menuId values of its rows. Those ids can feed SysMenuQueryDto.menuIdList.
 */
package com.edu.uum.system.model.entity.permission;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 角色菜单关联(按角色取菜单id)
 */
@Getter
@Setter
@ToString
@Entity
@Table(name = "um_sys_role_menu")
@TableName("um_sys_role_menu")
@EqualsAndHashCode(callSuper = false)
public class SysRoleMenu extends BaseEntity implements Serializable {

    /**
     * Serialization id for this entity.
     */
    private static final long serialVersionUID = -7014595290386413802L;

    /** 角色id */
    @Column
    private Long roleId;

    /** 菜单id */
    @Column
    private Long menuId;
}
