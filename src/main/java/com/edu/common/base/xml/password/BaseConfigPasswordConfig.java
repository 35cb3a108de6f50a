package com.edu.common.base.xml.password;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import lombok.Data;

/**
 * 密码配置
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class BaseConfigPasswordConfig {

    /**
     * 密码错误锁定时间
     */
    @XmlElement(name = "passwordErrorLockTime")
    private BaseConfigPasswordErrorLockTime baseConfigPasswordErrorLockTime;

    /**
     * 密码错误次数
     */
    @XmlElement(name = "passwordErrorNumber")
    private BaseConfigPasswordErrorNumber baseConfigPasswordErrorNumber;

    /**
     * 密码规则
     */
    @XmlElement(name = "passwordRule")
    private BaseConfigPasswordRule baseConfigPasswordRule;
}
