package com.edu.pub.basics.model.dto;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Data;

/**
 * 同步到旧基础平台的班级（字段与班级 ClassVo 同名同类型）
 */
@Data
public class SyncClassesDto implements Serializable {

    /**
     * 班级id
     */
    private Long id;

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
     * 删除标记
     */
    private String delFlag;
}
