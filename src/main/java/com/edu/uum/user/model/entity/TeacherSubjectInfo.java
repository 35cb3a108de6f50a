/*
 * Persistent row of um_user_teacher_subject linking a teacher user to a subject, mapped for both
 * JPA and MyBatis-Plus under the same table name.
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
import lombok.NoArgsConstructor;

/**
 * 教师任教科目
 */
@Entity
@Table(name = "um_user_teacher_subject")
@TableName("um_user_teacher_subject")
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class TeacherSubjectInfo extends BaseUnitEntity implements Serializable {

    @Column
    private Long userId;

    @Column
    private Long subjectId;

    /**
     * Convenience constructor; the explicit no-argument constructor from Lombok is kept because
     * JPA entities need one.
     */
    public TeacherSubjectInfo(Long userId, Long subjectId) {
        this.userId = userId;
        this.subjectId = subjectId;
    }
}
