/*
 * Flat menu record returned by SysMenuService.list; parentId links entries into a hierarchy whose
 * tree form is SystemRouterMenuVo. Equality and hash code compare only the fields declared here,
 * ignoring those inherited from BaseVo.
 */
package com.edu.uum.system.model.vo.permission;

import com.edu.common.base.vo.BaseVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 系统菜单
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SysMenuVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = 2893561030927346675L;

    @ApiModelProperty("名称")
    private String name;

    @ApiModelProperty("编码")
    private String code;

    @ApiModelProperty("类型")
    private String type;

    @ApiModelProperty("上级菜单id")
    private Long parentId;

    @ApiModelProperty("路由地址")
    private String path;

    @ApiModelProperty("前端组件")
    private String component;

    @ApiModelProperty("图标")
    private String icon;

    @ApiModelProperty("排序")
    private Integer sort;
}
