/*
 * Serializable message body for a parent binding or unbinding a child. It carries both accounts,
 * both user ids and the relation type, and Lombok @Data generates the accessors.
 */
package com.edu.uum.mq.model.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 家长绑定/解绑小孩消息Dto
 */
@Data
public class SyncBindChildMessageDto implements Serializable {

    private static final long serialVersionUID = -6658086610598058644L;

    /**
     * 家长账号
     */
    private String patriarchAccount;

    /**
     * 学生账号
     */
    private String studentAccount;

    /**
     * 家长用户id
     */
    private Long patriarchUserId;

    /**
     * 小孩用户id
     */
    private Long studentUserId;

    /**
     * 亲子关系类型
     */
    private String relationType;
}
