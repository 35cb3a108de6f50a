/*
 * Persistent school building mapped to um_assets_architecture for both JPA and MyBatis-Plus, so
 * the two table names must stay equal. Because callSuper is false, equality compares only code and
 * name and ignores inherited fields such as the id.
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
 * 学校建筑
 */
@Data
@Entity
@Table(name = "um_assets_architecture")
@TableName("um_assets_architecture")
@EqualsAndHashCode(callSuper = false)
public class Architecture extends BaseUnitEntity implements Serializable {

    private static final long serialVersionUID = 3518460263716408127L;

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
