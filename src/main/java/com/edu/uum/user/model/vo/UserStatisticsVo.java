/*
 * One row of user counts: the user type, sex and school, each as a code or id beside its display
 * name, with userTotal holding the number of users as an Integer.
 */
package com.edu.uum.user.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 用户统计
 */
@Data
public class UserStatisticsVo implements Serializable {

    private static final long serialVersionUID = 4620397315128860141L;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 用户类型名称
     */
    private String userTypeName;

    /**
     * 性别
     */
    private String sex;

    /**
     * 性别名称
     */
    private String sexName;

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * 学校名称
     */
    private String schoolName;

    /**
     * 人数
     */
    private Integer userTotal;
}
