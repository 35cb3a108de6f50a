/*
 * Holds a teacher's profile for transfer: the linked user id, post and duty details, then
 * education and qualification details, with subject and department memberships as id strings.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseUnitDto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * Equality and hash code use only the fields declared here, not those of the inherited base.
 */
@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class TeacherDto extends BaseUnitDto implements Serializable {
    /**
     * This fixed version id keeps serialized forms compatible for as long as it stays unchanged.
     */
    private static final long serialVersionUID = 1586044309084125578L;

    /**
     * Every field below is a String, dates, ages and yes/no flags included, so no format or range
     * is checked here.
     */
    private Long userId;

    // ------------------------教师信息
    /**
     * 教工编码
     */
    private String staffCode;
    /**
     * 任职状态
     */
    private String postStatus;
    /**
     * 行政职务
     */
    private String dutyType;
    /**
     * 专业技术职务
     */
    private String technicalPost;
    /**
     * 档案编码
     */
    private String archiveCode;

    // -----------------------------教育信息
    /**
     * 编制类型
     */
    private String institutionType;
    /**
     * 婚姻状况
     */
    private String maritalStatus;
    /**
     * 毕业学校
     */
    private String graduateSchool;
    /**
     * 证书类别
     */
    private String certificationType;
    /**
     * 证书签发日期
     */
    private String certificateIssuingDate;
    /**
     * 从教年龄
     */
    private String educateAge;
    /**
     * 是否高师称
     */
    private String isSeniorTitle;
    /**
     * 骨干类别
     */
    private String masterTeacherType;
    /**
     * 最高学历
     */
    private String highestEducation;
    /**
     * 任教学科
     */
    private String subjectIds;
    /**
     * 所在教研组
     */
    private String departmentIds;
    /**
     * 是否学校管理员
     */
    private String isSchoolAdmin;
}
