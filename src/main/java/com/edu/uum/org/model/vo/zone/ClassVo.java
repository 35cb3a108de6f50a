package com.edu.uum.org.model.vo.zone;

import com.edu.common.base.vo.BaseVo;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 班级（含学段信息）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class ClassVo extends BaseVo implements Serializable {

    /**
     * 学校id
     */
    private Long schoolId;

    /**
     * 年级id
     */
    private Integer gradeId;

    /**
     * 名称
     */
    private String name;

    /**
     * 编码
     */
    private String code;

    /**
     * 排序序号
     */
    private Integer sn;

    /**
     * 建班日期
     */
    @JsonFormat(pattern = "yyyy-MM-dd", timezone = "GMT+8")
    private LocalDate buildDate;

    /**
     * 班主任账号
     */
    private String classLeader;

    /**
     * 学段id
     */
    private Long stageId;

    /**
     * 学段编码
     */
    private String stageCode;

    /**
     * 学段名称
     */
    private String stageName;

    /**
     * 学段别名
     */
    private String stageAliasName;

    /**
     * 用户id（教师所带班级）
     */
    private Long userId;
}
