package com.edu.pub.user.model.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 公共行政区域（行政区域 um_org_district 的数据）
 */
@Data
public class PubDistrict implements Serializable {

    /**
     * 行政区域id
     */
    private Long id;

    /**
     * 名称
     */
    private String name;

    /**
     * 编码
     */
    private String code;

    /**
     * 级别码
     */
    private Integer rankCode;
}
