/*
 * Unmarshals an XML string into an instance of a JAXB-annotated class, returned as Object.
 */
package com.edu.common.util.xml;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

/**
 * XML转换工具类
 */
public class XmlBuilder {

    private XmlBuilder() {
    }

    /**
     * XML字符串转为对象
     *
     * @param clazz 对象类型(JAXB注解)
     * @param xml   XML字符串
     * @return 对象
     */
    public static Object xmlStrToObject(Class<?> clazz, String xml) throws Exception {
        // A new JAXBContext and Unmarshaller are created on every call; nothing is cached between
        // calls.
        Unmarshaller unmarshaller = JAXBContext.newInstance(clazz).createUnmarshaller();
        try (StringReader reader = new StringReader(xml)) {
            return unmarshaller.unmarshal(reader);
        }
    }
}
