/*
 * Maps a department row of um_org_department, tied to a district or school by districtId. It sits
 * in a department tree through parentId, grade and a comma-delimited treePath of ancestor ids.
 * getParentIds derives the ancestor ids from that path the same way District does.
 */
package com.edu.uum.org.model.entity.team;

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
 * 部门
 */
@Entity
@Table(name = "um_org_department")
@TableName("um_org_department")
@Data
@EqualsAndHashCode(callSuper = false)
public class Department extends BaseEntity implements Serializable {

    /**
     * 名称
     */
    @Column
    private String name;

    /**
     * 编码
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
     * 所属行政区域或学校id
     */
    @Column
    private Long districtId;

    /**
     * 级别码（行政区域或学校的级别）
     */
    @Column
    private Integer rankCode;

    /**
     * 由树路径得到的全部上级id（从根开始）
     */
    public Long[] getParentIds() {
        // With treePath ",5,9," this returns [5, 9]. A null path becomes an empty string and
        // yields an empty array, while a non-numeric piece makes Long.valueOf throw.
        return Arrays.stream(StringUtils.split(StringUtils.defaultString(treePath), ","))
                .map(Long::valueOf).toArray(Long[]::new);
    }
}
