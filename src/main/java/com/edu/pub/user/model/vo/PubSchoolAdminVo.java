/*
 * Result of getSchoolAdminByPhone, null when nothing matches; id is the user id and isSchoolAdmin
 * is a String flag.
 */
package com.edu.pub.user.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * (公共)学校管理员信息
 */
@Data
public class PubSchoolAdminVo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    private Long id;

    private String name;

    private String account;

    private String telPhone;

    private Long schoolId;

    private String isSchoolAdmin;
}
