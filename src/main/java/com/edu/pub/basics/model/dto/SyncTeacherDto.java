/*
 * Carries one teacher into the sync: toRow copies same-named properties into SyncTeacherInfo, sets
 * id from userId and replaces delFlag. classesId is a List<Long> here but a String in the row, so
 * syncTeacher joins it with commas; for example, [3, 7] gives "3,7".
 */
package com.edu.pub.basics.model.dto;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 同步到旧基础平台的教师，由 TeacherVo 复制而来(同名同类型的属性)
 */
@Data
public class SyncTeacherDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;

    private String account;

    private String name;

    private String sex;

    private String idCardType;

    private String idCard;

    private String telPhone;

    private String email;

    /**
     * 民族名称
     */
    private String nation;

    private String staffCode;

    private Long schoolId;

    /**
     * 任教科目名称，逗号分隔
     */
    private String subjects;

    /**
     * 学段名称(第一个)
     */
    private String term;

    /**
     * 任教班级id
     */
    private List<Long> classesId;

    private String delFlag;
}
