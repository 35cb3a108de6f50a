/*
 * Operation kinds, each with an English code and a two-character Chinese name; LogInfoAspect uses
 * these names as the handle type of its log entries.
 */
package com.edu.common.base.enums;

/**
 * 操作类型
 */
public enum ActionTypeEnum {
    ADD("add", "新增"),
    UPDATE("update", "修改"),
    DELETE("delete", "删除"),
    IMPORT("import", "导入"),
    UPGRADE("upgrade", "升级");

    private final String code;
    private final String name;

    ActionTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
