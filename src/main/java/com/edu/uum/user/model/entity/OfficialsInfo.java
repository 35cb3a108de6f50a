/*
 * Holds a user's official-status record in um_user_officials, a name the JPA and MyBatis-Plus
 * annotations must keep identical. It stores a district id with its path, a numeric rank code,
 * post status, duty type and an admin flag kept as a string of at most two characters. Lombok
 * equals and hashCode ignore inherited fields.
 */
package com.edu.uum.user.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 公职认定信息
 */
@Entity
@Table(name = "um_user_officials")
@TableName("um_user_officials")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class OfficialsInfo extends BaseEntity implements Serializable {

    /**
     * Pinned so serialized copies survive recompiles; a new value rejects older serialized
     * instances.
     */
    private static final long serialVersionUID = 1768794918479257214L;

    /**
     * 用户id
     */
    @Column
    private Long userId;

    /**
     * 学校id
     */
    @Column
    private Long districtId;

    /**
     * 学校path
     */
    @Column
    private String districtPath;

    /**
     * 职务等级
     */
    @Column
    private Integer rankCode;


    /**
     * 岗位状态
     */
    @Column(length = 32)
    private String postStatus;


    /**
     * 职务类型
     */
    @Column(length = 32)
    private String dutyType;


    /**
     * 是否为公职管理员
     */
    @Column(length = 2)
    private String isAdmin;

}
