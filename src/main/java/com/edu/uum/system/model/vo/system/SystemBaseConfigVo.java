/*
 * Carries the system's base configuration as a Lombok-generated bean extending BaseVo: display
 * texts for the name, tab title and footer; one group per third-party login provider with an
 * enable flag, client id, secret and callback URL, plus an agent id for enterprise WeChat; and
 * password lock and rule settings. Every numeric-looking password setting is held as a String and
 * paired with a separate unit field, so any parsing is done by callers.
 */
package com.edu.uum.system.model.vo.system;

import com.edu.common.base.vo.BaseVo;
import lombok.Data;

import java.io.Serializable;

/**
 * Generates accessors, equals, hashCode and toString for the fields declared here. By default
 * Lombok's equals and hashCode leave out BaseVo's fields. The Boolean flags get getX rather than
 * isX getters and may be null when unset.
 */
@Data
public class SystemBaseConfigVo extends BaseVo implements Serializable {

    /**
     * Fixed so compatible edits keep older serialized instances readable. Changing it makes their
     * deserialization fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8650970960639843216L;

    /**
     * 业务系统名称
     */
    private String systemName;

    /**
     * 浏览器标签标题
     */
    private String systemTabName;

    /**
     * 页脚信息
     */
    private String systemFooterInfo;

    /**
     * qq第三方登录是否启用
     */
    private Boolean qqLoginEnable;

    /**
     * qq appid
     */
    private String qqOauthClientId;

    /**
     * qq secret_key
     */
    private String qqOauthClientSecret;

    /**
     * qq 回调url
     */
    private String qqOauthCallback;

    /**
     * 微信第三方登录是否启用
     */
    private Boolean weiXinThirdLoginEnable;

    /**
     * 微信 appid
     */
    private String weiXinOauthClientId;

    /**
     * 微信 密钥
     */
    private String weiXinOauthClientSecret;

    /**
     * 微信回调url
     */
    private String weiXinOauthCallback;

    /**
     * 微博登录是否启用
     */
    private Boolean weiBoThirdLoginEnable;

    /**
     * 微博 appid
     */
    private String weiBoOauthClientId;

    /**
     * 微博 appSecret
     */
    private String weiBoOauthClientSecret;

    /**
     * 微博回调url
     */
    private String weiBoOauthCallback;

    /**
     * 钉钉是否启用
     */
    private Boolean dingDingThirdLoginEnable;

    /**
     * 钉钉 appKey
     */
    private String dingDingOauthClientId;

    /**
     * 钉钉 appSecret
     */
    private String dingDingOauthClientSecret;

    /**
     * 钉钉回调url
     */
    private String dingDingOauthCallback;

    /**
     * 企业微信是否启用
     */
    private Boolean cpWeiXinThirdLoginEnable;

    /**
     * 企业微信appid
     */
    private String cpWeiXinOauthClientId;

    /**
     * 企业微信appSecret
     */
    private String cpWeiXinOauthClientSecret;

    /**
     * 企业微信agentId
     */
    private String cpWeiXinAgentId;

    /**
     * 企业微信回调url
     */
    private String cpWeiXinOauthCallback;

    /**
     * 密码错误次数
     */
    private String passwordErrorNumber;

    /**
     * 密码错误次数单位
     */
    private String passwordErrorNumberType;

    /**
     * 密码错误锁定时间
     */
    private String passwordErrorLockTime;

    /**
     * 密码锁定时间单位
     */
    private String passwordErrorLockTimeType;

    /**
     * 密码规则
     */
    private String passwordRule;

    /**
     * 密码规则单位
     */
    private String passwordRuleType;

}
