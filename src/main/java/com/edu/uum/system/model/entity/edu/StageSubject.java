/*
 * Join entity in table um_sys_edu_stage_subject, where each row pairs one stage id with one
 * subject id, for JPA and MyBatis-Plus.
 */
package com.edu.uum.system.model.entity.edu;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;
import lombok.Data;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 学段学科映射
 */
@Data
@Entity
@Table(name = "um_sys_edu_stage_subject")
@TableName("um_sys_edu_stage_subject")
public class StageSubject extends BaseEntity{

    /**
     * 学段id
     */
    private Long stageId;

    private Long subjectId;

    public StageSubject(Long stageId, Long subjectId){
        this.stageId = stageId;
        this.subjectId = subjectId;
    }

    /**
     * Declared explicitly because the two-argument constructor removes the implicit default, which
     * JPA entities require.
     */
    public StageSubject(){

    }

}
