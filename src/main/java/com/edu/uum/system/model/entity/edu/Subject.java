/*
 * Subject row in um_sys_edu_subject. It inherits name, code and the enabled flag from
 * CommonEduInfo and adds the stage it belongs to. stageId has no @Column annotation, but JPA still
 * maps a non-transient field by default.
 */
package com.edu.uum.system.model.entity.edu;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 学科
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Entity
@Table(name = "um_sys_edu_subject")
@TableName("um_sys_edu_subject")
public class Subject extends CommonEduInfo implements Serializable {

    /**
     * Serialization id of this entity.
     */
    private static final long serialVersionUID = -47028110828190246L;

    /**
     * 学段id
     */
    private Long stageId;
}
