/*
 * Query for teacher–department links filtered by user id and department id; neither field carries
 * a QueryField annotation, and equals/hashCode ignore inherited fields.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教职工部门查询
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TeacherDepartmentQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = -3326713590958237718L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 部门id
     */
    private Long departmentId;
}
