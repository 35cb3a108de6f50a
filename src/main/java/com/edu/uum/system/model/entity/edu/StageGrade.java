/*
 * Join entity in table um_sys_edu_stage_grade that pairs a stage id with an Integer grade id.
 */
package com.edu.uum.system.model.entity.edu;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;
import lombok.Data;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 学段年级映射
 */
@Data
@Entity
@Table(name = "um_sys_edu_stage_grade")
@TableName("um_sys_edu_stage_grade")
public class StageGrade extends BaseEntity {

    private Long stageId;

    private Integer gradeId;

    /**
     * Sets only the two link fields, so fields inherited from BaseEntity keep their defaults.
     */
    public StageGrade(Long stageId, Integer gradeId){
        this.stageId = stageId;
        this.gradeId = gradeId;
    }

    /**
     * Needed because declaring the other constructor removes the implicit one.
     */
    public StageGrade(){
    }
}
