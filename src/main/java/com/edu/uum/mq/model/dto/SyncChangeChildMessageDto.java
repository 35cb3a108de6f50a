/*
 * Serializable message body with the parent and child user ids for a child switch; Lombok @Data
 * generates the accessors.
 */
package com.edu.uum.mq.model.dto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * 家长切换小孩消息Dto
 */
@Data
public class SyncChangeChildMessageDto implements Serializable {

    @ApiModelProperty(value = "家长账号")
    private Long patriarchUserId;

    @ApiModelProperty(value = "学生账号")
    private Long studentUserId;

}
