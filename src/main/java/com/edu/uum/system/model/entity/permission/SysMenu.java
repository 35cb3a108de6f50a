/*
 * Menu row in um_sys_menu, covering both navigable links and buttons. parentId links rows into a
 * tree, and sort orders siblings. code carries the button permission code, and path and component
 * describe the front-end route. type is a short code of at most 8 characters.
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
 * 系统菜单(链接与按钮)
 */
@Getter
@Setter
@ToString
@Entity
@Table(name = "um_sys_menu")
@TableName("um_sys_menu")
@EqualsAndHashCode(callSuper = false)
public class SysMenu extends BaseEntity implements Serializable {

    /**
     * Serialization id for this entity.
     */
    private static final long serialVersionUID = -1598026461339470187L;

    /** 名称 */
    @Column(length = 64)
    private String name;

    /** 编码(按钮权限编码) */
    @Column(length = 128)
    private String code;

    /** 类型(GlobalEnum.MENU_TYPE) */
    @Column(length = 8)
    private String type;

    /** 上级菜单id */
    @Column
    private Long parentId;

    /** 路由地址 */
    @Column
    private String path;

    /** 前端组件 */
    @Column
    private String component;

    /** 图标 */
    @Column(length = 128)
    private String icon;

    /** 排序 */
    @Column
    private Integer sort;
}
