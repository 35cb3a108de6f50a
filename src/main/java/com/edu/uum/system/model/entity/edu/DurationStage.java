/*
 * Join entity in table um_sys_edu_duration_stage, where each row links one duration id to one
 * stage id.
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
 * 学制-->学段映射
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "um_sys_edu_duration_stage")
@TableName("um_sys_edu_duration_stage")
public class DurationStage extends BaseEntity {

    /**
     * The Lombok all-args constructor takes durationId and then stageId, in field declaration
     * order.
     */
    private Long durationId;

    private Long stageId;
}
