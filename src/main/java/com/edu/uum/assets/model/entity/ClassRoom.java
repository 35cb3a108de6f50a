/*
 * Persistent classroom mapped to um_assets_class_room for both JPA and MyBatis-Plus, so the two
 * table names must stay equal. Because callSuper is false, equality compares only code and name
 * and ignores inherited fields such as the id.
 */
package com.edu.uum.assets.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教室管理
 */
@Data
@Entity
@Table(name = "um_assets_class_room")
@TableName("um_assets_class_room")
@EqualsAndHashCode(callSuper = false)
public class ClassRoom extends BaseUnitEntity implements Serializable {

    private static final long serialVersionUID = -4469027706150276541L;

    /**
     * 代码
     */
    @Column(length = 60)
    private String code;

    /**
     * 名称
     */
    @Column(length = 60)
    private String name;

}
