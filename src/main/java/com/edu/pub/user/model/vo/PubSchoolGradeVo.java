package com.edu.pub.user.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 公共学校年级
 */
@Data
public class PubSchoolGradeVo implements Serializable {

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * 年级id
     */
    private Integer gradeId;

    /**
     * 年级名称
     */
    private String gradeName;
}
