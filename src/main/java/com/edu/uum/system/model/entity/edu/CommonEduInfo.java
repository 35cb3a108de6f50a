package com.edu.uum.system.model.entity.edu;

import com.edu.common.base.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

/**
 * 学制、学段、学科公共信息
 */
@Data
@EqualsAndHashCode(callSuper = false)
@MappedSuperclass
public class CommonEduInfo extends BaseEntity {

    /**
     * 名称
     */
    @Column
    private String name;

    /**
     * 代码
     */
    @Column
    private String code;

    /**
     * 是否启用
     */
    @Column
    private String isEnabled;
}
