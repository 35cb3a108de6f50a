/*
 * Login and logout record in um_sys_login_log, scoped by BaseUnitEntity. loginType holds only a
 * 2-character code that separates login from logout, so longer labels do not fit. The account
 * allows 64 characters and the result text 1024.
 */
package com.edu.uum.system.model.entity.log;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @apiNote 登录登出记录
 */
@Entity
@Table(name = "um_sys_login_log")
@TableName(value = "um_sys_login_log")
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class LoginLog extends BaseUnitEntity implements Serializable {

    /**
     * Serialization id for this entity.
     */
    private static final long serialVersionUID = -6307383915484744131L;

    /**
     * 用户id
     */
    @Column(length = 32)
    private String userId;

    /**
     * 账号
     */
    @Column(length = 64)
    private String account;

    /**
     * 登录类型(登录/登出)
     */
    @Column(length = 2)
    private String loginType;

    /**
     * 访问ip
     */
    @Column(length = 32)
    private String visitIp;

    /**
     * 访问时间
     */
    @Column
    private Date visitTime;

    /**
     * 访问结果
     */
    @Column(length = 1024)
    private String visitResult;
}
