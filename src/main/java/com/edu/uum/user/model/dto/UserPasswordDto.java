/*
 * Carries one password change: the user id, the old and new password, the new password as RSA
 * ciphertext, the salt, and the change time as a zone-less LocalDateTime.
 */
package com.edu.uum.user.model.dto;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 修改密码
 */
@Data
public class UserPasswordDto implements Serializable {

    private static final long serialVersionUID = -8544012978839640197L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 原密码
     */
    private String oldPassword;

    /**
     * 新密码
     */
    private String newPassword;

    /**
     * 新密码RSA密文
     */
    private String passwordRsa;

    /**
     * 盐值
     */
    private String salt;

    /**
     * 修改时间
     */
    private LocalDateTime updatedTime;
}
