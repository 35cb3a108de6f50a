package com.edu.common.base.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import lombok.Data;

/**
 * 一个可选的配置项：类型编码与其默认值
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class BaseConfigModule {

    /**
     * 类型编码
     */
    @XmlElement(name = "code")
    private String code;

    /**
     * 默认值
     */
    @XmlElement(name = "value")
    private String value;
}
