package com.edu.uum.org.model.entity.zone;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseUnitEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学校年级
 */
@Entity
@Table(name = "um_org_school_grade")
@TableName("um_org_school_grade")
@Data
@EqualsAndHashCode(callSuper = false)
public class SchoolGrade extends BaseUnitEntity implements Serializable {

    /**
     * 年级id
     */
    @Column
    private Integer gradeId;

    /**
     * 年级名称
     */
    @Column
    private String gradeName;

    /**
     * 年级负责人
     */
    @Column
    private String gradeLeader;
}
