package com.edu.common.base.xml;

import com.edu.common.base.xml.password.BaseConfigPasswordConfig;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.Data;

/**
 * 系统默认配置(config/base-config.xml 的根节点)
 */
@Data
@XmlRootElement(name = "baseConfiguration")
@XmlAccessorType(XmlAccessType.FIELD)
public class BaseConfiguration {

    /**
     * 密码配置
     */
    @XmlElement(name = "passwordConfig")
    private BaseConfigPasswordConfig baseConfigPasswordConfig;
}
