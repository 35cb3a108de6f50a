/*
 * Holds a student's extended profile as one row of um_user_student, mapped for both JPA and
 * MyBatis-Plus so both layers read the same columns. Lombok's @Data generates the accessors,
 * equals, hashCode and toString. Equality covers only the fields declared here, not those
 * inherited from BaseUnitEntity, because @Data does not call the superclass by default. Yes/no
 * flags such as inSchool and singleHome are stored as text holding Y or N.
 */
package com.edu.uum.user.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

/**
 * @Description: 学生拓展信息
 * @Title: StudentInfo
 */
@Data
@Entity
@Table(name = "um_user_student")
@TableName("um_user_student")
public class StudentInfo extends BaseUnitEntity implements Serializable {
    /**
     * Kept fixed so that serialized instances stay readable after fields change. Altering it makes
     * older serialized forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -498101665236513614L;

    /**
     * 用户id
     */
    @Column
    private Long userId;
    /**
     * 班级id
     */
    @Column(length =32)
    private Long classesId;
    /**
     * 学制（几年制）
     */
    @Column(length =32)
    private String schoolYears;
    /**
     * 所处学段
     */
    @Column(length =32)
    private String stages;
    /**
     * 毕业年份
     */
    @Column(length =32)
    private String graduateYear;
    /**
     * 民族代码(字段对应字典表)
     */
    @Column(length =64)
    private String nationCode;
    /**
     * 病史
     */
    @Column
    private String medicalHistory;
    /**
     * 是否在校Y/N
     */
    @Column(length =10)
    private String inSchool;
    /**
     * 学生类别
     */
    @Column(length =32)
    private String stuType;
    /**
     * 流动状况
     */
    @Column(length =32)
    private String floatingStatus;
    /**
     * 学习形式
     */
    @Column(length =32)
    private String studyWay;
    /**
     * 中考分数
     */
    @Column
    private String entranceScores;
    /**
     * 特长
     */
    @Column(length =32)
    private String speciality;
    /**
     * 是否独生子女Y/N
     */
    @Column
    private String singleHome;
}
