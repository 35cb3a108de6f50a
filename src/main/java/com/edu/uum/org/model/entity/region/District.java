/*
 * Maps an administrative district row of um_org_district for both JPA and MyBatis-Plus. Its place
 * in the district tree is kept by parentId, grade and a comma-delimited treePath of ancestor ids.
 * getParentIds turns that path into an array.
 */
package com.edu.uum.org.model.entity.region;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;

import java.io.Serializable;
import java.util.Arrays;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.StringUtils;

/**
 * 行政区域
 */
@Entity
@Table(name = "um_org_district")
@TableName("um_org_district")
@Data
@EqualsAndHashCode(callSuper = false)
public class District extends BaseEntity implements Serializable {

    /**
     * 名称
     */
    @Column
    private String name;

    /**
     * 编码（同地区编码）
     */
    @Column
    private String code;

    /**
     * 全称（上级全称/名称）
     */
    @Column
    private String fullName;

    /**
     * 上级id
     */
    @Column
    private Long parentId;

    /**
     * 树路径（,上级id,…,）
     */
    @Column
    private String treePath;

    /**
     * 层级
     */
    @Column
    private Integer grade;

    /**
     * 地区id
     */
    @Column
    private Long areaId;

    /**
     * 级别码
     */
    @Column
    private Integer rankCode;

    /**
     * 是否启用
     */
    @Column
    private String isEnable;

    /**
     * 由树路径得到的全部上级id（从根开始）
     */
    public Long[] getParentIds() {
        // defaultString turns a null path into an empty string, so split yields an empty array
        // instead of failing. split drops empty tokens, so ",3,17," gives [3, 17]. A non-numeric
        // token makes Long.valueOf throw NumberFormatException.
        return Arrays.stream(StringUtils.split(StringUtils.defaultString(treePath), ","))
                .map(Long::valueOf).toArray(Long[]::new);
    }
}
