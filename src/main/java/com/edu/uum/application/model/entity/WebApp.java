/*
 * Maps one web application record to the um_app_web table for both JPA and MyBatis-Plus. It holds
 * descriptive fields, OAuth client credentials, callback URLs and icons, and Lombok generates the
 * accessors, toString, equals and hashCode.
 */
package com.edu.uum.application.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Lob;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Because callSuper is false, two instances with equal own fields compare equal even when their
 * inherited BaseEntity fields differ.
 */
@Entity
@Table(name = "um_app_web")
@TableName("um_app_web")
@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class WebApp extends BaseEntity implements Serializable {

    private static final long serialVersionUID = 270123628432235174L;

    /**
     * Column lengths shape generated schema only; nothing here rejects longer values before the
     * database does.
     */
    @Column(length = 120)
    private String name;

    @Column(length = 2)
    private String type;

    @Column(length = 2)
    private String status;

    @Column(length = 64)
    private String kind;

    @Column(length = 1)
    private String isFree;

    @Column(length = 1)
    private String isShow;

    @Column(length = 32)
    private String clientId;

    @Column(length = 64)

    private String clientSecret;

    /**
     * Each icon is stored twice: as raw bytes in a large-object column, where lazy fetch is only a
     * hint to the JPA provider, and as a separate path string.
     */
    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column
    private byte[] iconSmall;

    @Column(length = 2000)

    private String iconSmallPath;

    @Lob
    @Basic(fetch = FetchType.LAZY)
    @Column
    private byte[] icon;

    @Column(length = 2000)

    private String iconPath;

    @Column
    private String version;

    @Column
    private String websiteUrl;

    @Column
    private String oauthCallBackUrl;

    @Column
    private String casCallBackUrl;

    @Column
    private String appScope;

    @Column
    private String description;

    @Column
    private String suitableUserType;

}
