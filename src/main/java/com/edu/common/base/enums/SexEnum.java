/*
 * Sex codes 0 for unknown, 1 for male, 2 for female and 9 for unstated, read through getCodeValue.
 */
package com.edu.common.base.enums;

/**
 * 性别（GB/T 2261.1）
 */
public enum SexEnum {
    未知的性别("0"), 男性("1"), 女性("2"), 未说明的性别("9");

    private final String codeValue;

    SexEnum(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeValue() {
        return codeValue;
    }
}
