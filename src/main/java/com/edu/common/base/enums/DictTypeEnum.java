/*
 * Dictionary type names; getValue returns the constant name itself, so renaming a constant changes
 * the type string it yields.
 */
package com.edu.common.base.enums;

/**
 * 字典类型，值即字典数据的类型
 */
public enum DictTypeEnum {
    亲子关系, 健康状况, 办学类型, 国籍, 在岗状态, 在校状态, 婚姻状态, 学历, 学生类别, 就读方式, 性别, 政治面貌, 教师资格证种类,
    教龄, 是否状态, 最高学历, 正高级职称, 民族, 港澳台侨, 特长生, 编制类别, 职务类别, 职称类别, 血型, 证件类型, 账号状态, 骨干教师类型;

    public String getValue() {
        return name();
    }
}
