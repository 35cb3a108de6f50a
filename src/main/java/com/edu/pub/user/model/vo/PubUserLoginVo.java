/*
 * Login state of one user, serializable for caching. It holds identity and type, school, area and
 * role rank, VIP status, the cache-key token with its expiry in milliseconds, and the nested area
 * breakdown.
 */
package com.edu.pub.user.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * (公共)用户登录信息，缓存在 Redis 中
 */
@Data
public class PubUserLoginVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;

    private String account;

    private String name;

    private String userType;

    private String userAvatar;

    /**
     * 令牌(带缓存前缀，即 Redis 的键)
     */
    private String token;

    /**
     * 令牌过期时间(毫秒)
     */
    private Long tokenExpireTime;

    private Long schoolId;

    private String schoolName;

    private String isSchoolAdmin;

    /**
     * 所属区域编码、名称与级别
     */
    private String areaCode;

    private String areaName;

    private Integer areaRank;

    /**
     * 角色级别
     */
    private Integer roleRank;

    private Boolean isVip;

    /**
     * Province, city and county codes and names of the user.
     */
    private PubUserAreaInfo areaInfo;
}
