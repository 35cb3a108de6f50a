/*
 * Shared persistent base for entities, mapped for both JPA and MyBatis-Plus. MyBatis-Plus assigns
 * the id on insert. It fills createdTime on insert, and updatedTime on both insert and update.
 * delFlag is a logical delete column in which 0 marks a live row and 1 a deleted one.
 */
package com.edu.common.base.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableLogic;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;

/**
 * 实体基类：主键、创建与更新时间、删除标记
 */
@MappedSuperclass
@Getter
@Setter
public class BaseEntity extends Model<BaseEntity> {

    @Id
    @TableId(type = IdType.ASSIGN_ID)
    private Long id;

    @Column
    @TableField(fill = FieldFill.INSERT)
    private LocalDateTime createdTime;

    @Column
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private LocalDateTime updatedTime;

    /**
     * Because of TableLogic, MyBatis-Plus delete calls set this column to 1 instead of removing
     * rows, and its generated queries add the condition delFlag = 0.
     */
    @Column(length = 1)
    @TableLogic(value = "0", delval = "1")
    @TableField(fill = FieldFill.INSERT)
    private String delFlag;
}
