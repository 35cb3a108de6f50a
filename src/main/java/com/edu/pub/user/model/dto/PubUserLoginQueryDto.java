/*
 * Input of PubUserLoginMapper.userLogin, which looks up a user by account together with the
 * inherited delete flag; it also carries a bxlmToken.
 */
package com.edu.pub.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * (公共)用户登录查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PubUserLoginQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 第三方(用户中心)登录令牌
     */
    private String bxlmToken;

    /**
     * 登录账号
     */
    private String account;
}
