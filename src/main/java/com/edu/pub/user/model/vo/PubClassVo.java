package com.edu.pub.user.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 公共班级
 */
@Data
public class PubClassVo implements Serializable {

    /**
     * 班级id
     */
    private Long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 排序序号
     */
    private Integer sn;

    /**
     * 年级id
     */
    private Integer gradeId;

    /**
     * 年级名称（学校年级的名称）
     */
    private String gradeName;
}
