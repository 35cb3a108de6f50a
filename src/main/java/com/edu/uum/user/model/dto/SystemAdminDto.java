/*
 * Carries a system administrator's type, user id, and role and school ids, with each id set held
 * as a single string.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseUnitDto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * Equality ignores the inherited base fields and compares only the fields declared here.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class SystemAdminDto extends BaseUnitDto implements Serializable {
    private static final long serialVersionUID = -3954328214013719332L;

    /**
     * 管理员类型
     */
    private String adminType;
    /**
     * 用户编码
     */
    private Long userId;
    /**
     * 角色编码
     */
    private String roleIds;
    /**
     * 学校编码
     */
    private String schoolIds;
}
