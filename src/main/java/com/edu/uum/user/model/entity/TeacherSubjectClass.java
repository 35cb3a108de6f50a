/*
 * Maps one row of um_user_teacher_subject_class, tying a teacherSubjectId, a user, a subject, a
 * class and a grade together as plain ids with no object references. The three constructors fill
 * none, two or all five of these fields, and the setters can fill the rest later. equals, hashCode
 * and toString read the same five fields through the getters, in declaration order. None of them
 * include anything inherited from BaseUnitEntity.
 */
package com.edu.uum.user.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * The JPA and MyBatis-Plus annotations must name the same table, or the two frameworks would map
 * this class to different tables.
 */
@Entity
@Table(name = "um_user_teacher_subject_class")
@TableName("um_user_teacher_subject_class")
public class TeacherSubjectClass extends BaseUnitEntity implements Serializable {
    private static final long serialVersionUID = -6723628481002041475L;

    @Column
    private Long teacherSubjectId;
    @Column
    private Long userId;
    @Column
    private Long subjectId;
    @Column
    private Long classesId;
    /**
     * This field is an Integer, while the other four ids are Long, so constructors and setters
     * take an Integer here.
     */
    @Column
    private Integer gradeId;

    /**
     * Fills only teacherSubjectId and classesId. userId, subjectId and gradeId stay null until
     * they are set. equals treats those nulls as matching only other nulls.
     */
    public TeacherSubjectClass(final Long teacherSubjectId, final Long classesId) {
        this.teacherSubjectId = teacherSubjectId;
        this.classesId = classesId;
    }

    /**
     * JPA needs a no-argument constructor to create instances when it loads rows. All fields start
     * as null.
     */
    public TeacherSubjectClass() {
    }

    /**
     * The arguments follow field order: teacherSubjectId, userId, subjectId, classesId, gradeId.
     * The first four are all Long, so swapping two of them still compiles.
     */
    public TeacherSubjectClass(final Long teacherSubjectId, final Long userId, final Long subjectId, final Long classesId, final Integer gradeId) {
        this.teacherSubjectId = teacherSubjectId;
        this.userId = userId;
        this.subjectId = subjectId;
        this.classesId = classesId;
        this.gradeId = gradeId;
    }

    public Long getTeacherSubjectId() {
        return this.teacherSubjectId;
    }

    public Long getUserId() {
        return this.userId;
    }

    public Long getSubjectId() {
        return this.subjectId;
    }

    public Long getClassesId() {
        return this.classesId;
    }

    public Integer getGradeId() {
        return this.gradeId;
    }

    public void setTeacherSubjectId(final Long teacherSubjectId) {
        this.teacherSubjectId = teacherSubjectId;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setSubjectId(final Long subjectId) {
        this.subjectId = subjectId;
    }

    public void setClassesId(final Long classesId) {
        this.classesId = classesId;
    }

    public void setGradeId(final Integer gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * Compares the five fields in order and stops at the first pair that differs. A null matches
     * only a null. The canEqual call on the other object keeps the result symmetric when
     * subclasses override canEqual.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TeacherSubjectClass)) {
            return false;
        }
        final TeacherSubjectClass other = (TeacherSubjectClass) o;
        if (!other.canEqual((Object) this)) {
            return false;
        }
        final Object this$teacherSubjectId = this.getTeacherSubjectId();
        final Object other$teacherSubjectId = other.getTeacherSubjectId();
        teacherSubjectIdCheck:
        {
            if (this$teacherSubjectId == null) {
                if (other$teacherSubjectId == null) {
                    break teacherSubjectIdCheck;
                }
            } else if (this$teacherSubjectId.equals(other$teacherSubjectId)) {
                break teacherSubjectIdCheck;
            }
            return false;
        }
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        userIdCheck:
        {
            if (this$userId == null) {
                if (other$userId == null) {
                    break userIdCheck;
                }
            } else if (this$userId.equals(other$userId)) {
                break userIdCheck;
            }
            return false;
        }
        final Object this$subjectId = this.getSubjectId();
        final Object other$subjectId = other.getSubjectId();
        subjectIdCheck:
        {
            if (this$subjectId == null) {
                if (other$subjectId == null) {
                    break subjectIdCheck;
                }
            } else if (this$subjectId.equals(other$subjectId)) {
                break subjectIdCheck;
            }
            return false;
        }
        final Object this$classesId = this.getClassesId();
        final Object other$classesId = other.getClassesId();
        classesIdCheck:
        {
            if (this$classesId == null) {
                if (other$classesId == null) {
                    break classesIdCheck;
                }
            } else if (this$classesId.equals(other$classesId)) {
                break classesIdCheck;
            }
            return false;
        }
        final Object this$gradeId = this.getGradeId();
        final Object other$gradeId = other.getGradeId();
        // gradeId is compared last, so its outcome is the method's result once every earlier field
        // has matched.
        if (this$gradeId == null) {
            if (other$gradeId == null) {
                return true;
            }
        } else if (this$gradeId.equals(other$gradeId)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TeacherSubjectClass;
    }

    /**
     * Uses the same fields as equals: the result starts at 1, and each field is added as result*59
     * plus its hash, with 43 for null. With all five fields null the steps give 102, 6061, 357642,
     * 21100921 and finally 1244954382. Changing a field after the object is stored in a hash-based
     * collection changes the hash, and the object can no longer be found there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $teacherSubjectId = this.getTeacherSubjectId();
        result = result * 59 + (($teacherSubjectId == null) ? 43 : $teacherSubjectId.hashCode());
        final Object $userId = this.getUserId();
        result = result * 59 + (($userId == null) ? 43 : $userId.hashCode());
        final Object $subjectId = this.getSubjectId();
        result = result * 59 + (($subjectId == null) ? 43 : $subjectId.hashCode());
        final Object $classesId = this.getClassesId();
        result = result * 59 + (($classesId == null) ? 43 : $classesId.hashCode());
        final Object $gradeId = this.getGradeId();
        result = result * 59 + (($gradeId == null) ? 43 : $gradeId.hashCode());
        return result;
    }

    /**
     * Lists the five ids by name in field order. null values print as the text null.
     */
    @Override
    public String toString() {
        return "TeacherSubjectClass(teacherSubjectId=" + this.getTeacherSubjectId() + ", userId=" + this.getUserId() + ", subjectId=" + this.getSubjectId() + ", classesId=" + this.getClassesId() + ", gradeId=" + this.getGradeId() + ")";
    }
}
