/*
 * View of a super administrator that extends the account view with admin and operator types,
 * comma-separated role, school and scope lists, and an avatar. The redeclared userId and
 * userAvatar accessors override the parent's, and equality ignores inherited fields.
 */
package com.edu.uum.user.model.vo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 超级管理员（登录时也含运营人员的范围）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SystemAdminVo extends UserAccountVo implements Serializable {

    private static final long serialVersionUID = 1419021606739213858L;

    /**
     * 管理员类型
     */
    private String adminType;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 角色id（逗号分隔，列表中为角色名称）
     */
    private String roleIds;

    /**
     * 学校id（逗号分隔，列表中为学校名称）
     */
    private String schoolIds;

    /**
     * 运营人员类型
     */
    private String operationUserType;

    /**
     * 学段范围编码（逗号分隔）
     */
    private String scopeStage;

    /**
     * 学科范围编码（逗号分隔）
     */
    private String scopeSubject;

    /**
     * 头像
     */
    private String userAvatar;
}
