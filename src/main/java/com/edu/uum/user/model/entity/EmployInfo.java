/*
 * Holds one user's employment record, linked by userId and stored in um_user_employ, a table name
 * the JPA and MyBatis-Plus annotations must keep identical. Lombok generates accessors and
 * toString, while equals and hashCode compare only the fields declared here, not inherited ones.
 * Text columns allow 32 characters, or 120 for the archive code.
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
 * @Description: 劳动信息
 */
@Entity
@Table(name = "um_user_employ")
@TableName("um_user_employ")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class EmployInfo extends BaseUnitEntity implements Serializable {

    /**
     * Fixed so that serialized copies stay readable after recompiling; changing it makes older
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -8664747537541065787L;

    /**
     * 用户id
     */
    @Column
    private Long userId;

    /**
     * 岗位状态（集合）
     */
    @Column(length = 32)
    private String postStatus;

    /**
     * 职务类型（集合）
     */
    @Column(length = 32)
    private String dutyType;

    /**
     * 档案编号
     */
    @Column(length = 120)
    private String archiveCode;


    /**
     * 事业单位类型
     */
    @Column(length = 32)
    private String institutionType;


    /**
     * 婚姻状况
     */
    @Column(length = 32)
    private String maritalStatus;

}
