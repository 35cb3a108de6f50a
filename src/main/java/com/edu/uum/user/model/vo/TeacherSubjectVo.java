/*
 * Flattened view joining a teacher's subject assignment with a class teaching assignment: both
 * assignment ids, the class and grade, the teacher's id, account and name, and the subject and
 * stage ids, codes and names. Lombok adds a builder plus no-arg and all-args constructors; the
 * all-args parameters follow field order, so reordering fields reorders them.
 */
package com.edu.uum.user.model.vo;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 教师任教科目与班级任课
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class TeacherSubjectVo implements Serializable {

    private static final long serialVersionUID = -1638920485571326648L;

    /**
     * 任教科目id
     */
    private Long teacherSubjectId;

    /**
     * 班级任课id
     */
    private Long classTeacherSubjectId;

    /**
     * 班级id
     */
    private Long classId;

    /**
     * 班级名称
     */
    private String className;

    /**
     * 年级id
     */
    private Integer gradeId;

    /**
     * 教师用户id
     */
    private Long userId;

    /**
     * 教师账号
     */
    private String account;

    /**
     * 教师姓名
     */
    private String name;

    /**
     * 科目id
     */
    private Long subjectId;

    /**
     * 科目编码
     */
    private String subjectCode;

    /**
     * 科目名称
     */
    private String subjectName;

    /**
     * 学段id
     */
    private Long stageId;

    /**
     * 学段名称
     */
    private String stageName;
}
