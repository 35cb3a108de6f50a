/*
 * Transfers one user comment on an application, with its type, text, author id, star rating and
 * anonymity flag; equality uses these own fields only.
 */
package com.edu.uum.application.model.vo;

import com.edu.common.base.vo.BaseVo;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class AppCommentVo extends BaseVo implements Serializable {

    private static final long serialVersionUID = -2301153675887172252L;

    @ApiModelProperty(value = "应用id")
    private String appId;

    @ApiModelProperty(value = "评论类型")
    private String commentType;

    @ApiModelProperty(value = "评论内容")
    private String commentContent;

    @ApiModelProperty(value = "评论人唯一标识")
    private String commentUserId;

    /**
     * The star rating is held as a String, so no numeric range is enforced here.
     */
    @ApiModelProperty(value = "星级")
    private String commentStart;

    @ApiModelProperty(value = "是否匿名评论")
    private String anonymity;

}
