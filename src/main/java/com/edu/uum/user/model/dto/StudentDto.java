/*
 * Holds one student's enrolment and background attributes, such as class, entrance and graduation
 * years, nation code and medical history, alongside the inherited BaseUnitDto data. As a Lombok
 * @Data bean, its equality and hash code cover only the fields declared here.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseUnitDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * <p>
 * 学生
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StudentDto extends BaseUnitDto implements Serializable {

    /**
     * Pinned so serialized instances stay readable after field changes; altering it makes older
     * streams fail to deserialize.
     */
    private static final long serialVersionUID = -2186739219036626034L;

    /**
     * 学生id
     */
    private Long userId;

    /**
     * 所在班级ID
     */
    private Long classesId;

    /**
     * 入学年份
     */
    private String schoolYears;

    /**
     * 阶段
     */
    private String stages;

    /**
     * 毕业年份
     */
    private String graduateYear;

    /**
     * 民族
     */
    private String nationCode;

    /**
     * 病史
     */
    private String medicalHistory;

    /**
     * 是否在校
     */
    private String inSchool;

    /**
     * 类型
     */
    private String stuType;

    /**
     * 流动状态
     */
    private String floatingStatus;

    /**
     * 学习方式
     */
    private String studyWay;

    /**
     * 入学成绩
     */
    private String entranceScores;

    /**
     * 特长
     */
    private String speciality;

    /**
     * 是否单亲家庭
     */
    private String singleHome;


}
