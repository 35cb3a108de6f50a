/*
 * Request carrying a mini-program student account's school, account, name, avatar and sex, plus
 * editType to choose between adding and updating; it extends no base class, so equals/hashCode
 * cover all of its fields.
 */
package com.edu.uum.user.model.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 小程序学生账号编辑
 */
@Data
public class UserAccountForAppDto implements Serializable {

    private static final long serialVersionUID = -6089360367466624051L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * 账号（同时作为学籍号）
     */
    private String account;

    /**
     * 姓名
     */
    private String name;

    /**
     * 头像
     */
    private String userAvatar;

    /**
     * 性别
     */
    private String sex;

    /**
     * 编辑类型（新增/更新）
     */
    private String editType;
}
