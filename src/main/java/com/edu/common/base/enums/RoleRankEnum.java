/*
 * Role ranks in which the super administrator is rank 1 and the ordinary administrator rank 2.
 */
package com.edu.common.base.enums;

/**
 * 角色级别
 */
public enum RoleRankEnum {
    SUPER_ADMIN(1), ADMIN(2);

    private final Integer rank;

    RoleRankEnum(Integer rank) {
        this.rank = rank;
    }

    public Integer getRank() {
        return rank;
    }
}
