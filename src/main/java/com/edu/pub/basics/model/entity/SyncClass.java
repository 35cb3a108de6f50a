package com.edu.pub.basics.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;
import java.time.LocalDate;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 旧基础平台班级中间表（id 为班级id）
 */
@Entity
@Table(name = "um_basics_sync_class")
@TableName("um_basics_sync_class")
@Data
@EqualsAndHashCode(callSuper = false)
public class SyncClass extends BaseUnitEntity implements Serializable {

    /**
     * 年级id
     */
    @Column
    private Integer gradeId;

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
     * 排序序号
     */
    @Column
    private Integer sn;

    /**
     * 建班日期
     */
    @Column
    private LocalDate buildDate;

    /**
     * 班主任账号
     */
    @Column
    private String classLeader;

    /**
     * 学段id
     */
    @Column
    private Long stageId;

    /**
     * 学段编码
     */
    @Column
    private String stageCode;

    /**
     * 学段名称
     */
    @Column
    private String stageName;

    /**
     * 学段别名
     */
    @Column
    private String stageAliasName;
}
