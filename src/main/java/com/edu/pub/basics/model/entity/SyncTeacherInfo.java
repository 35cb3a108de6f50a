/*
 * Row of um_basics_sync_teacher, mapped for both JPA and MyBatis-Plus. The inherited id holds the
 * teacher's user id and the inherited delFlag holds the flag passed to syncTeacher. classesId is a
 * text column holding the comma-joined class ids built by syncTeacher, and its length grows with
 * the number of classes taught.
 */
package com.edu.pub.basics.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import java.io.Serializable;

/**
 * 同步的教师(旧基础平台中间表)，主键即用户id
 */
@Entity
@Table(name = "um_basics_sync_teacher")
@TableName("um_basics_sync_teacher")
@Data
@EqualsAndHashCode(callSuper = false)
public class SyncTeacherInfo extends BaseUnitEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column
    private String account;

    @Column
    private String name;

    @Column
    private String sex;

    @Column
    private String idCardType;

    @Column
    private String idCard;

    @Column
    private String telPhone;

    @Column
    private String email;

    @Column
    private String nation;

    @Column
    private String staffCode;

    /**
     * Copied as is from SyncTeacherDto.subjects, which is already comma-separated.
     */
    @Column
    private String subjects;

    @Column
    private String term;

    /**
     * 任教班级id，逗号分隔
     */
    @Column(columnDefinition = "text")
    private String classesId;
}
