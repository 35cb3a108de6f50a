/*
 * Holds one comment on an application: the target application, the comment type, the text, the
 * commenter id, the star rating and an anonymity flag. Every field is a string, including the
 * rating and the flag. Lombok generates the accessors, equality and toString.
 */
package com.edu.uum.application.model.dto;

import com.edu.common.base.dto.BaseDto;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 应用评论dto
 */
@Data
public class AppCommentDto extends BaseDto implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -5956485925583254789L;
    /**
     * 应用id
     */
    @ApiModelProperty(value = "应用id")
    private String appId;
    /**
     * 评论类型
     */
    @ApiModelProperty(value = "评论类型")
    private String commentType;
    /**
     * 评论内容
     */
    @ApiModelProperty(value = "评论内容")
    private String commentContent;
    /**
     * 评论人唯一id
     */
    @ApiModelProperty(value = "评论人唯一标识")
    private String commentUserId;
    /**
     * 星级
     */
    @ApiModelProperty(value = "星级")
    private String commentStart;
    /**
     * 是否匿名评论
     */
    @ApiModelProperty(value = "是否匿名评论")
    private String anonymity;

}
