/*
 * Result of getEduTeacherVoByUserId: a staff member's school and admin flag, plus the id, code,
 * name and rank of the district the school lies in.
 */
package com.edu.pub.user.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * (公共)教职工的学校与所在区县信息
 */
@Data
public class PubTeacherVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;

    private String isSchoolAdmin;

    private Long schoolId;

    private String schoolName;

    private Long districtId;

    private String districtCode;

    private String districtName;

    /**
     * 学校所在区县的级别
     */
    private Integer parentRank;
}
