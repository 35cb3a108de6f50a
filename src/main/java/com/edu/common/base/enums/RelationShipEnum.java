/*
 * Relationship names, each tied to the sex of the parent who fills that role.
 */
package com.edu.common.base.enums;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 亲子关系，关系名称对应家长性别
 */
public enum RelationShipEnum {
    父亲(SexEnum.男性), 母亲(SexEnum.女性), 爷爷(SexEnum.男性), 奶奶(SexEnum.女性), 外公(SexEnum.男性), 外婆(SexEnum.女性);

    /**
     * Maps a relationship name to a sex code: 父亲 gives 1 and 母亲 gives 2, while an unknown name
     * returns null.
     */
    public static final Map<String, String> map = new HashMap<>();

    static {
        Arrays.stream(values()).forEach(relation -> map.put(relation.name(), relation.sex.getCodeValue()));
    }

    private final SexEnum sex;

    RelationShipEnum(SexEnum sex) {
        this.sex = sex;
    }
}
