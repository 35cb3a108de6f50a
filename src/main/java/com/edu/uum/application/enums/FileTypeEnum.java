/*
 * Enumerates the kinds of application file, each pairing a short numeric code string with a
 * Chinese display name, and builds a static lookup from code to name.
 */
package com.edu.uum.application.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件类型
 */
public enum FileTypeEnum {
    OR_CODE("1", "二维码"),
    BANNER("2", "轮播图"),
    FILE("3", "应用附件"),
    ICON("4", "应用图标"),
    ICON_SMALL("5", "应用小图标"),
    HAND_BOOK("6", "操作手册");

    private String code;
    private String name;

    public static Map<String, String> map = new HashMap<>();

    static {
        // The map field's initializer appears first in the source, so it already exists when this
        // loop fills it. Codes are distinct, so no entry is overwritten, and looking up an unknown
        // code returns null.
        for (FileTypeEnum fileType : FileTypeEnum.values()) {
            map.put(fileType.code, fileType.name);
        }
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    FileTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
