/*
 * Persistent row of um_user_teacher_department linking a user to a department, with a leader flag
 * and a sort order. The JPA and MyBatis-Plus table annotations name the same table and must stay
 * equal, or the two mappings diverge; equals/hashCode skip inherited fields.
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

/**
 * 教职工部门
 */
@Entity
@Table(name = "um_user_teacher_department")
@TableName("um_user_teacher_department")
@Data
@EqualsAndHashCode(callSuper = false)
public class TeacherDepartmentInfo extends BaseUnitEntity implements Serializable {

    private static final long serialVersionUID = -4786620941785391472L;

    /**
     * 用户id
     */
    @Column
    private Long userId;

    /**
     * 部门id
     */
    @Column
    private Long departmentId;

    /**
     * 是否部门领导
     */
    @Column
    private String isManager;

    /**
     * 排序
     */
    @Column
    private Integer orderBy;
}
