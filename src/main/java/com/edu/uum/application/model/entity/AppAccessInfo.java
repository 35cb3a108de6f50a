/*
 * Maps a row of um_app_access_info to an object holding an app's access count, use count and
 * first-use time. JPA and MyBatis-Plus both bind it to that table, and Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.edu.uum.application.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 应用的访问信息类
 */
@Data
@Entity
@Table(name = "um_app_access_info")
@TableName(value = "um_app_access_info")
public class AppAccessInfo extends BaseEntity implements Serializable {

    /**
     * Fixed serialization version, so earlier serialized instances still deserialize after
     * compatible class changes.
     */
    private static final long serialVersionUID = 6239902251735134563L;

    /**
     * APPID 字段名称
     */
    public final static String APPID_PROPERTY_NAME = "app_id";

    /**
     * APPID
     */
    @Column
    private String appId;

    /**
     * 访问量
     */
    @Column
    private Long accessCount;

    /**
     * 开始使用时间
     */
    @Column
    private Date startUseTime;

    /**
     * 使用量
     */
    @Column
    private Long useAppCount;

}
