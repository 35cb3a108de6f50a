/*
 * Role query that adds no fields of its own. It filters and pages only through what BaseQueryDto
 * offers.
 */
package com.edu.uum.system.model.dto.permission;

import com.edu.common.base.dto.BaseQueryDto;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * 角色查询
 */
@NoArgsConstructor
@Data
public class SysRoleQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 1544093931656580147L;

}
