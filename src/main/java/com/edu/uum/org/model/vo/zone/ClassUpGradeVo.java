package com.edu.uum.org.model.vo.zone;

import com.edu.common.base.vo.BaseBriefVo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 班级升级信息
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ClassUpGradeVo extends BaseBriefVo implements Serializable {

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
     * 学校简称
     */
    private String schoolAlias;

    /**
     * 学段最高年级
     */
    private Integer stageMaxGrade;
}
