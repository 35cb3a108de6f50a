/*
 * Request body naming the single user whose mini-program student account is to be deleted.
 */
package com.edu.uum.user.model.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 小程序学生账号删除
 */
@Data
public class UserAccountForAppDeleteDto implements Serializable {

    private static final long serialVersionUID = 4462702571859218345L;

    /**
     * 用户id
     */
    private Long userId;
}
