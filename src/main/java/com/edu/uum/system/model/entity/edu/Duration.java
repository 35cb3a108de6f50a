/*
 * Entity for table um_sys_edu_duration, mapped for both JPA and MyBatis-Plus, adding a maximum
 * grade count to the inherited CommonEduInfo fields.
 */
package com.edu.uum.system.model.entity.edu;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Data
@Entity
@Table(name = "um_sys_edu_duration")
@TableName("um_sys_edu_duration")
public class Duration extends CommonEduInfo implements Serializable {

    /**
     * Fixed version id, so the serialized form stays stable.
     */
    private static final long serialVersionUID = 7888545032731301900L;

    /**
     * 最大所含年级数
     */
    private Integer maxGrade;
}
