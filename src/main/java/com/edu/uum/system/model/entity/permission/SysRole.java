/*
 * Role row in um_sys_role, holding only a name of up to 64 characters. Its menus are linked
 * through SysRoleMenu rows, not stored on the role.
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
 * 系统角色
 */
@Getter
@Setter
@ToString
@Entity
@Table(name = "um_sys_role")
@TableName("um_sys_role")
@EqualsAndHashCode(callSuper = false)
public class SysRole extends BaseEntity implements Serializable {

    /**
     * Serialization id for this entity.
     */
    private static final long serialVersionUID = 4262337805921468391L;

    /** 角色名称 */
    @Column(length = 64)
    private String name;
}
