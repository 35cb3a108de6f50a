/*
 * JAXB model for the passwordRule element. Each repeated module child unmarshals into a
 * BaseConfigModule, and the list starts empty, so an element without modules yields an empty list.
 */
package com.edu.common.base.xml.password;

import com.edu.common.base.xml.BaseConfigModule;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import lombok.Data;

/**
 * 密码规则的可选项
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
public class BaseConfigPasswordRule {

    @XmlElement(name = "module")
    private List<BaseConfigModule> baseConfigModuleList = new ArrayList<>();
}
