/*
 * View object for a parent or guardian that adds education, relation, class and work fields to
 * UserAccountVo, plus the linked students.
 */
package com.edu.uum.user.model.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

@EqualsAndHashCode(callSuper = false)
@Data
public class PatriarchVo extends UserAccountVo implements Serializable {

    private static final long serialVersionUID = 4892950155076474920L;

    private Long userId;

    /**
     * 最高学历
     */
    private String highestEducation;

    /**
     * 与学生关系
     */
    private String relationWithStudent;

    /**
     * 所在班级id列表
     */
    private String classesId;

    /**
     * 工作地点
     */
    private String workAddress;

    /**
     * 工作地点详细信息
     */
    private String workAddressDetail;

    /**
     * Linked students are nested as whole StudentVo objects, so Lombok's equals, hashCode and
     * toString walk this entire list.
     */
    private List<StudentVo> studentList;
}
