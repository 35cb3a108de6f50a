/*
 * Serializable holder for the user details carried in a token, currently just the account.
 */
package com.edu.uum.common.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 令牌中的用户信息
 */
@Data
public class UserTokenVo implements Serializable {

    private static final long serialVersionUID = 4719361370921576302L;

    /**
     * 账号
     */
    private String account;
}
