/*
 * Account states enabled, disabled and locked, each mapped to its string code 1, 2 or 3.
 */
package com.edu.common.base.enums;

/**
 * 账号状态
 */
public enum AccountStatusEnum {
    启用("1"), 停用("2"), 锁定("3");

    private final String code;

    AccountStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
