/*
 * Carries one student into the sync: toRow copies same-named, same-typed properties into
 * SyncStudentInfo, sets id from userId and overwrites delFlag with the syncStudent argument.
 */
package com.edu.pub.basics.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 同步到旧基础平台的学生，由 StudentVo 复制而来(同名同类型的属性)
 */
@Data
public class SyncStudentDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;

    private String account;

    private String name;

    private String sex;

    private String idCardType;

    private String idCard;

    private String telPhone;

    /**
     * 民族名称
     */
    private String nation;

    /**
     * 全国学籍号
     */
    private String nationCode;

    private Long schoolId;

    /**
     * Kept as a String, the same type as SyncStudentInfo.classesId, so the copy carries it
     * unchanged.
     */
    private String classesId;

    private Integer gradeId;

    private String gradeName;

    /**
     * 班级所在学段名称
     */
    private String stages;

    private String delFlag;
}
