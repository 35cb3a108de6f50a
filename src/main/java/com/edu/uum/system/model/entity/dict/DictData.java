/*
 * Persistent dictionary row in um_sys_dict_data, mapped for both JPA (@Table) and MyBatis-Plus
 * (@TableName). Types and their values share the table and are told apart only by whether parentId
 * is null. Values point back to their type through parentId.
 */
package com.edu.uum.system.model.entity.dict;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 字典数据（parentId 为空的是字典类型，其下为该类型的字典值）
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "um_sys_dict_data")
@TableName("um_sys_dict_data")
public class DictData extends BaseEntity implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after the class is recompiled.
     */
    private static final long serialVersionUID = 3562940012861739826L;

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
     * 字典类型（DictTypeEnum 的值）
     */
    @Column
    private String type;

    /**
     * 所属字典类型id
     */
    @Column
    private Long parentId;

    /**
     * 排序
     */
    @Column
    private Integer sort;
}
