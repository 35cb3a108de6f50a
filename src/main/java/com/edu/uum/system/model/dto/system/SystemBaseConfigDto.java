/*
 * Carries system-wide settings as one serializable data object. The settings are the display
 * texts, an on/off flag for each of several third-party OAuth login providers with its client id,
 * secret and callback address, and password lockout and rule settings. Counts and times are held
 * as strings, each paired with a separate type field. The class holds no logic and has no
 * behaviour beyond what Lombok generates and what it inherits from BaseDto.
 */
package com.edu.uum.system.model.dto.system;

import com.edu.common.base.dto.BaseDto;
import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates getters, setters, toString, equals and hashCode. Since callSuper is not set,
 * equals and hashCode compare only the fields declared here and ignore any inherited from BaseDto.
 */
@Data
public class SystemBaseConfigDto extends BaseDto implements Serializable {

    /**
     * Fixes the serialized form's version. Changing it makes previously serialized instances fail
     * to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -2161436634781839855L;

    /**
     * 系统名称
     */
    private String systemName;

    /**
     * 系统Tab名称
     */
    private String systemTabName;

    /**
     * 系统底部信息
     */
    private String systemFooterInfo;

    /**
     * QQ第三方登录是否开启
     */
    private Boolean qqLoginEnable;

    /**
     * QQ第三方登录client id
     */
    private String qqOauthClientId;

    /**
     * QQ第三方登录Client secret
     */
    private String qqOauthClientSecret;

    /**
     * QQ第三方登录回调地址
     */
    private String qqOauthCallback;

    /**
     * 微信第三方登录是否开启
     */
    private Boolean weiXinThirdLoginEnable;

    /**
     * 微信第三方登录Client id
     */
    private String weiXinOauthClientId;

    /**
     * 微信第三方登录Client secret
     */
    private String weiXinOauthClientSecret;

    /**
     * 微信第三方登录登录回调地址
     */
    private String weiXinOauthCallback;

    /**
     * 微博第三方登录是否开启
     */
    private Boolean weiBoThirdLoginEnable;

    /**
     * 微博第三方登录表示
     */
    private String weiBoOauthClientId;

    /**
     * 微博第三方登录秘钥
     */
    private String weiBoOauthClientSecret;

    /**
     * 微博第三方登录登录回调地址
     */
    private String weiBoOauthCallback;

    /**
     * 钉钉第三方登录是否开启
     */
    private Boolean dingDingThirdLoginEnable;

    /**
     * 钉钉第三方登录标示
     */
    private String dingDingOauthClientId;

    /**
     * 钉钉第三方登录秘钥
     */
    private String dingDingOauthClientSecret;

    /**
     * 钉钉第三方登录回调地址
     */
    private String dingDingOauthCallback;

    /**
     * 企业微信第三方登录是否开启
     */
    private Boolean cpWeiXinThirdLoginEnable;

    /**
     * 企业微信第三方登录标示
     */
    private String cpWeiXinOauthClientId;

    /**
     * 企业微信第三方登录秘钥
     */
    private String cpWeiXinOauthClientSecret;

    /**
     * 企业微信应用id
     */
    private String cpWeiXinAgentId;

    /**
     * 企业微信第三方登录登录回调地址
     */
    private String cpWeiXinOauthCallback;

    /**
     * 密码输入错误次数
     */
    private String passwordErrorNumber;

    /**
     * 密码输入错误次数选择类型
     */
    private String passwordErrorNumberType;

    /**
     * 密码输错误多次锁定时间
     */
    private String passwordErrorLockTime;

    /**
     * 密码输入错误锁定时间类型
     */
    private String passwordErrorLockTimeType;

    /**
     * 密码规则设置
     */
    private String passwordRule;

    /**
     * 密码规则设置类型
     */
    private String passwordRuleType;
}
