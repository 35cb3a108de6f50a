/*
 * Maps a row of um_app_comment to a user's comment on an app, with its type, text, rating and
 * anonymity flag. JPA and MyBatis-Plus both bind it to that table, and Lombok @Data generates
 * accessors, equals, hashCode and toString. The rating and anonymity flag are kept as strings.
 */
package com.edu.uum.application.model.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.edu.common.base.entity.BaseEntity;
import lombok.Data;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * App评论类
 */
@Data
@Entity
@Table(name = "um_app_comment")
@TableName(value = "um_app_comment")
public class AppComment extends BaseEntity implements Serializable {

    /**
     * Fixed serialization version; changing it stops earlier serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = -3745776668024306740L;

    /**
     * APPID
     */
    @Column
    private String appId;

    /**
     * 评论类型
     */
    @Column
    private String commentType;

    /**
     * 评论内容
     */
    @Column
    private String commentContent;

    /**
     * 评论者ID
     */
    @Column
    private String commentUserId;

    /**
     * 评论评分
     */
    @Column
    private String commentStart;

    /**
     * 是否匿名评论
     */
    @Column
    private String anonymity;
}
