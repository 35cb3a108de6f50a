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
 * 校区（与学校同表，schoolId 为所属学校）
 */
@Entity
@Table(name = "um_org_school")
@TableName("um_org_school")
@Data
@EqualsAndHashCode(callSuper = false)
public class Campus extends BaseUnitEntity implements Serializable {

    /**
     * 名称
     */
    @Column(length = 60)
    private String name;

    /**
     * 编码
     */
    @Column(length = 60)
    private String code;

    /**
     * 学制
     */
    @Column
    private Long eduDurationId;

    /**
     * 办学类型
     */
    @Column
    private String schoolNature;

    /**
     * 所属级别
     */
    @Column
    private Integer schoolRank;

    /**
     * 级别码
     */
    @Column
    private Integer rankCode;
}
