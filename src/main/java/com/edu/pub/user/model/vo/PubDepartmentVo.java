package com.edu.pub.user.model.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 公共部门
 */
@Data
public class PubDepartmentVo implements Serializable {

    /**
     * 部门id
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
}
