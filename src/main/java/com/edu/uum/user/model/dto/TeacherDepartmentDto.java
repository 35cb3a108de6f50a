/*
 * Transfer object linking one user to one department, with a leader flag, on top of the shared
 * unit DTO; equals/hashCode ignore the inherited fields because callSuper is false.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseUnitDto;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教职工部门
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TeacherDepartmentDto extends BaseUnitDto implements Serializable {

    private static final long serialVersionUID = 5176270357731869723L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 部门id
     */
    private Long departmentId;

    /**
     * 是否部门领导
     */
    private String isManager;
}
