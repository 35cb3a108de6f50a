/*
 * Entity for table um_sys_edu_stage that extends CommonEduInfo with an alias, an isUsual value
 * held as a String, and a maximum grade count.
 */
package com.edu.uum.system.model.entity.edu;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

@Data
@Entity
@Table(name = "um_sys_edu_stage")
@TableName("um_sys_edu_stage")
public class Stage extends CommonEduInfo implements Serializable {

    private static final long serialVersionUID = -2707670481464675025L;

    private String alias;

    private String isUsual;

    /**
     * 最大所含年级数
     */
    private Integer maxGrade;
}
