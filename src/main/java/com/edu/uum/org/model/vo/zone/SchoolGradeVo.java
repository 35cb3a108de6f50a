package com.edu.uum.org.model.vo.zone;

import com.edu.common.base.vo.BaseVo;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学校年级
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SchoolGradeVo extends BaseVo implements Serializable {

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

    /**
     * 年级负责人
     */
    private String gradeLeader;
}
