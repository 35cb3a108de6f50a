/*
 * Minimal view of a user's stored password and its salt, keyed by user id, without any profile
 * data.
 */
package com.edu.uum.user.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户密码信息
 */
@Data
public class UserPasswordVo implements Serializable {

    private static final long serialVersionUID = -5024863167298112379L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 密码（SHA1加盐）
     */
    private String password;

    /**
     * 盐值
     */
    private String salt;
}
