/*
 * Maps a row of um_app_mobile to a mobile app's name, category, status, kind, display and payment
 * flags, version, OS, install link and description. Each icon, and the install-or-QR content, has
 * both a byte-array LOB column and a path column. Under JPA the two icon LOBs are marked for lazy
 * fetching, while installOrCode is not, so JPA loads it with the row by default. Column lengths
 * cap the short codes: type and status at 2 characters, isShow and isFree at 1, and name at 120.
 * Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.edu.uum.application.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;
import lombok.Data;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.Table;

/**
 * 移动APP基本信息
 */
@Data
@Entity
@Table(name = "um_app_mobile")
@TableName(value = "um_app_mobile")
public class MobileApp extends BaseEntity implements Serializable {

    /**
     * Fixed serialization version, so earlier serialized instances keep deserializing.
     */
    private static final long serialVersionUID = -1911838016855775924L;

    /**
     * 移动应用名称
     */
    @Column(length = 120)
    private String name;

    /**
     * APP分类的类型
     */
    @Column(length = 2)
    private String type;

    /**
     * 移动应用软件的状态
     */
    @Column(length = 2)
    private String status;

    /**
     * 应用软件类型
     */
    @Column(length = 64)
    private String kind;

    /**
     * 是否展示
     */
    @Column(length = 1)
    private String isShow;

    /**
     * 是否付费
     */
    @Column(length = 1)
    private String isFree;

    /**
     * 应用的小图标
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column
    private byte[] iconSmall;

    /**
     * 应用的小图标路径
     */
    @Column(length = 2000)
    private String iconSmallPath;

    /**
     * 应用的大图标
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column
    private byte[] icon;

    /**
     * 应用的大图标路径
     */
    @Column(length = 2000)
    private String iconPath;

    /**
     * 应用版本
     */
    @Column
    private String version;

    /**
     * 应用操作系统
     */
    @Column
    private String osType;

    /**
     * 应用安装链接
     */
    @Column
    private String installUrl;

    /**
     * 应用安装或者二维码内容
     */
    @Lob
    @Column
    private byte[] installOrCode;

    /**
     * 应用安装或者二维码链接路径
     */
    @Column
    private String installOrCodePath;

    /**
     * 描述
     */
    @Column
    private String description;

    /**
     * 推荐使用对象类型
     */
    @Column
    private String suitableUserType;
}
