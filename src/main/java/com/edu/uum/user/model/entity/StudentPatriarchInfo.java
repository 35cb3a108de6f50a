/*
 * Links one student id to one parent id as a row of um_user_student_patriarch, with relationType
 * recording the kind of relation. It is mapped for both JPA and MyBatis-Plus.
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
 * @Description: 学生家长关联信息
 * @Title: StudentPatriarchInfo
 */
@Entity
@Table(name = "um_user_student_patriarch")
@TableName("um_user_student_patriarch")
@Data
public class StudentPatriarchInfo extends BaseUnitEntity implements Serializable {
    /**
     * This is the fixed serialization id for a link row. Changing it breaks reading of rows
     * serialized earlier.
     */
    private static final long serialVersionUID = 2070782570719988586L;

    /**
     * 学生id
     */
    @Column
    private Long studentId;
    /**
     * 家长id
     */
    @Column
    private Long patriarchId;
    /**
     * 关系类型
     */
    @Column
    private String relationType;
}
