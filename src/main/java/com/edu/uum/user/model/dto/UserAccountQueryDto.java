/*
 * Query for user accounts by user id, account and user type on top of the shared base query; only
 * userId carries the EQ QueryField annotation, and equals/hashCode ignore inherited fields.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户账号查询
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UserAccountQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = -2274436151970522408L;

    /**
     * 用户id
     */
    @QueryField(type = QueryType.EQ)
    private Long userId;

    /**
     * 账号
     */
    private String account;

    /**
     * 用户类型
     */
    private String userType;
}
