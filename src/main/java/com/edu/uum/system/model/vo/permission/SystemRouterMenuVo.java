/*
 * Tree node for routing menus returned by SysMenuService.routerMenu. It carries the routing fields
 * of SysMenuVo plus explicit id and parentId, and nests child nodes recursively.
 */
package com.edu.uum.system.model.vo.permission;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 路由菜单(树)
 */
@Data
public class SystemRouterMenuVo implements Serializable {

    private static final long serialVersionUID = -7375646309219232385L;

    @ApiModelProperty("菜单id")
    private Long id;

    @ApiModelProperty("上级菜单id")
    private Long parentId;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("编码")
    private String code;

    @ApiModelProperty("路由地址")
    private String path;

    @ApiModelProperty("前端组件")
    private String component;

    @ApiModelProperty("图标")
    private String icon;

    @ApiModelProperty("排序")
    private Integer sort;

    /**
     * Starts as an empty list, so a node built by the no-arg constructor can take children without
     * a null check and a leaf serializes as an empty array.
     */
    @ApiModelProperty("下级菜单")
    private List<SystemRouterMenuVo> children = new ArrayList<>();
}
