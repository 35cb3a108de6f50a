/*
 * Carries one parent into the sync: toRow copies its same-named properties into SyncPatriarchInfo,
 * sets the row id from userId and overwrites delFlag with the syncPatriarch argument.
 */
package com.edu.pub.basics.model.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * 同步到旧基础平台的家长，由 PatriarchVo 复制而来(同名同类型的属性)
 */
@Data
public class SyncPatriarchDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long userId;

    private String account;

    private String name;

    private String sex;

    private String telPhone;

    /**
     * 民族名称
     */
    private String nation;

    private String relationWithStudent;

    private String workAddress;

    private Long schoolId;

    private String delFlag;
}
