/*
 * Administrative area row in um_sys_area_info, stored as a tree. parentId names the direct parent,
 * treePath lists all ancestors, grade gives the depth, and fullName keeps the joined path name. A
 * static map turns rank codes into display labels. getParentIds turns treePath back into ancestor
 * ids.
 */
package com.edu.uum.system.model.entity.region;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;
import com.edu.common.base.enums.GlobalEnum;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.apache.commons.lang3.StringUtils;

/**
 * 行政区域
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "um_sys_area_info")
@TableName("um_sys_area_info")
public class AreaInfo extends BaseEntity implements Serializable {

    /**
     * Serialization id for this entity.
     */
    private static final long serialVersionUID = -6198313906731270185L;

    /**
     * 区域级别（级别编码 → 名称）
     */
    public static Map<Integer, String> areaMap = new LinkedHashMap<>();

    static {
        // LinkedHashMap keeps insertion order, so iterating areaMap yields province, then city,
        // then district.
        areaMap.put(GlobalEnum.AREA_RANK.PROVINCE.getCode(), "省");
        // City level label.
        areaMap.put(GlobalEnum.AREA_RANK.CITY.getCode(), "市");
        // District or county level label.
        areaMap.put(GlobalEnum.AREA_RANK.DISTRICT.getCode(), "区县");
    }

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
     * 区域级别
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
        // StringUtils.split drops empty tokens, so ",1,5," gives ["1","5"] and then [1, 5]. A null
        // or empty treePath becomes "" and yields an empty array. A non-numeric token throws
        // NumberFormatException.
        return Arrays.stream(StringUtils.split(StringUtils.defaultString(treePath), ","))
                .map(Long::valueOf).toArray(Long[]::new);
    }
}
