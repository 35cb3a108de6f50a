package com.edu.uum.org.model.entity.zone;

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
 * 班级
 */
@Entity
@Table(name = "um_org_class")
@TableName("um_org_class")
@Data
@EqualsAndHashCode(callSuper = false)
public class ClassInfo extends BaseUnitEntity implements Serializable {

    /**
     * 年级id（毕业后为负数）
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
}
