/*
 * Query filter for super-administrator users built on the shared advanced user query, with account
 * and role-id filters; the one-argument constructor fixes userType to the super-administrator
 * value, and equals/hashCode ignore inherited fields.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 超级管理员查询
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SystemAdminQueryDto extends UserAdvancedQueryDto implements Serializable {

    private static final long serialVersionUID = -7412208570093352644L;

    /**
     * 用户id
     */
    @QueryField(type = QueryType.EQ)
    private Long userId;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 登录账号
     */
    private String account;

    /**
     * 角色id列表
     */
    private List<Long> roleIds;

    /**
     * Required since the one-argument constructor removes Java's implicit default constructor.
     */
    public SystemAdminQueryDto() {
    }

    /**
     * 限定为超级管理员类型
     */
    public SystemAdminQueryDto(Long userId) {
        this.userType = GlobalEnum.USER_TYPE.超级管理员.getValue();
        this.userId = userId;
    }
}
