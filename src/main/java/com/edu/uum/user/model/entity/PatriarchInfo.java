/*
 * Holds a parent's details for a user in um_user_patriarch, a name the JPA and MyBatis-Plus
 * annotations must keep identical, with extra fields inherited from BaseUnitEntity. The class and
 * student references are kept as strings rather than numeric ids, and the class id is limited to
 * 32 characters. Lombok equals and hashCode compare only fields declared here.
 */
package com.edu.uum.user.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Description: 家长信息
 */
@Entity
@Table(name = "um_user_patriarch")
@TableName("um_user_patriarch")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class PatriarchInfo extends BaseUnitEntity implements Serializable {

    /**
     * Kept constant so serialized copies still deserialize after the class is recompiled.
     */
    private static final long serialVersionUID = -8835439943952946928L;

    /**
     * 用户id
     */
    @Column
    private Long userId;

    /**
     * 最高学历
     */
    @Column
    private String highestEducation;

    /**
     * 与学生关系
     */
    @Column
    private String relationWithStudent;

    /**
     * 所属班级
     */
    @Column(length = 32)
    private String classesId;

    /**
     * 工作地址
     */
    @Column
    private String workAddress;

    /**
     * 工作地址详情
     */
    @Column
    private String workAddressDetail;

    /**
     * 学生ID
     */
    @Column
    private String studentId;
}
