/*
 * Result of getPubOfficialsVoByUserId: an official's user id with the id, code, name and rank code
 * of their district.
 */
package com.edu.pub.user.model.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * (公共)行政人员所在机构信息
 */
@Data
public class PubOfficialsVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;

    private Long districtId;

    private String districtCode;

    private String districtName;

    private Integer rankCode;
}
