/*
 * Serializable Lombok data holder that pairs one user type with two head counts, so that each
 * type's counts can be shown side by side.
 */
package com.edu.uum.user.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 本库与老基础库中间表人数对比
 */
@Data
public class UserSyncStatisticsVo implements Serializable {

    private static final long serialVersionUID = -693208145537224718L;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 本库人数
     */
    private Integer userTotal;

    /**
     * 中间表人数
     */
    private Integer middleTotal;
}
