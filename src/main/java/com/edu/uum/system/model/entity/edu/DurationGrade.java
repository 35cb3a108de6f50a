/*
 * Join entity in table um_sys_edu_duration_grade, where each row links one duration id to one
 * grade id.
 */
package com.edu.uum.system.model.entity.edu;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 学制对应年级映射表实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "um_sys_edu_duration_grade")
@TableName("um_sys_edu_duration_grade")
public class DurationGrade extends BaseEntity {

    private Long durationId;

    /**
     * Grade ids are Integer while durationId is Long, so callers must pass matching types to the
     * all-args constructor.
     */
    private Integer gradeId;

}
