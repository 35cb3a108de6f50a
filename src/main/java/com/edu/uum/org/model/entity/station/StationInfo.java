package com.edu.uum.org.model.entity.station;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 岗位
 */
@Entity
@Table(name = "um_org_station")
@TableName("um_org_station")
@Data
@EqualsAndHashCode(callSuper = false)
public class StationInfo extends BaseEntity implements Serializable {

    /**
     * 所属机构id
     */
    @Column
    private Long orgId;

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
     * 排序
     */
    @Column
    private Integer orderBy;
}
