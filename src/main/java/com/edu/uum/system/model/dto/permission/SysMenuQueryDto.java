/*
 * Filter for menu lookups, either by menu type or by a set of menu ids. This lets a caller fetch
 * the menus whose ids came from role-menu links.
 */
package com.edu.uum.system.model.dto.permission;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 菜单查询
 */
@NoArgsConstructor
@Data
public class SysMenuQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = -4713335006426683957L;

    @ApiModelProperty("菜单类型")
    @QueryField(type = QueryType.EQ)
    private String type;

    /**
     * Maps to the id column with an IN condition. For example, [3, 7] selects the menus whose id
     * is 3 or 7.
     */
    @ApiModelProperty("菜单id")
    @QueryField(name = "id", type = QueryType.IN)
    private List<Long> menuIdList;
}
