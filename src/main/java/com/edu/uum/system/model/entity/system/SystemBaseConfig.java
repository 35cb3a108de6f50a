/*
 * Maps one row of table um_sys_base_config, through both JPA and MyBatis-Plus, holding the
 * application's display text, a switch plus OAuth client id, secret and callback for each
 * third-party login provider, and password lockout and strength settings. Lombok generates
 * getters, setters and toString. Because of callSuper = false, equals and hashCode compare only
 * the fields declared here, not those inherited from BaseUnitEntity.
 */
package com.edu.uum.system.model.entity.system;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 系统配置表: 应用配置信息.
 */
@Getter
@Setter
@ToString
@Entity
@Table(name = "um_sys_base_config")
@TableName("um_sys_base_config")
@EqualsAndHashCode(callSuper = false)
public class SystemBaseConfig extends BaseUnitEntity implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after the class changes; altering it makes
     * earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -3404319851030747927L;

    @Column
    private String systemName;

    @Column
    private String systemTabName;

    @Column
    private String systemFooterInfo;

    /**
     * A boxed Boolean lets an unset switch stay null instead of defaulting to false, so readers
     * must handle null.
     */
    @Column(length = 20)
    private Boolean qqLoginEnable;

    @Column(length = 128)
    private String qqOauthClientId;

    @Column(length = 128)
    private String qqOauthClientSecret;

    @Column(length = 512)
    private String qqOauthCallback;

    @Column(length = 20)
    private Boolean weiXinThirdLoginEnable;

    @Column(length = 128)
    private String weiXinOauthClientId;

    @Column(length = 128)
    private String weiXinOauthClientSecret;

    @Column(length = 512)
    private String weiXinOauthCallback;

    @Column(length = 20)
    private Boolean weiBoThirdLoginEnable;

    @Column(length = 128)
    private String weiBoOauthClientId;

    @Column(length = 128)
    private String weiBoOauthClientSecret;

    @Column(length = 128)
    private String weiBoOauthCallback;

    @Column(length = 20)
    private Boolean dingDingThirdLoginEnable;

    @Column(length = 128)
    private String dingDingOauthClientId;

    @Column(length = 128)
    private String dingDingOauthClientSecret;

    @Column(length = 512)
    private String dingDingOauthCallback;

    @Column(length = 20)
    private Boolean cpWeiXinThirdLoginEnable;

    @Column(length = 128)
    private String cpWeiXinOauthClientId;

    @Column(length = 128)
    private String cpWeiXinOauthClientSecret;

    /**
     * The agent id exists only for cpWeiXin; the other providers keep just a client id, secret and
     * callback.
     */
    @Column(length = 128)
    private String cpWeiXinAgentId;

    @Column(length = 512)
    private String cpWeiXinOauthCallback;

    /** 密码错误次数 */
    @Column
    private String passwordErrorNumber;

    /** 密码错误次数限制类型 */
    @Column
    private String passwordErrorNumberType;

    /** 密码错误次数锁定时间 */
    @Column
    private String passwordErrorLockTime;

    /** 密码错误次数锁定时间类型 */
    @Column
    private String passwordErrorLockTimeType;

    /** 密码强度规则 */
    @Column
    private String passwordRule;

    /** 密码规则类型 */
    @Column
    private String passwordRuleType;

}
