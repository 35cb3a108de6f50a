/*
 * Filter criteria for searching application comments. Each field carries a QueryField annotation:
 * application id, comment type and commenter id are marked for an exact match, and the comment
 * text for a LIKE match.
 */
package com.edu.uum.application.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 应用评论查询条件dto
 */
@Data
public class AppCommentQueryDto extends BaseQueryDto implements Serializable {

    /**
     * A fixed serial version keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 3915407100607591832L;
    /**
     * 应用id
     */
    @QueryField(type = QueryType.EQ)
    private String appId;
    /**
     * 评论类型
     */
    @QueryField(type = QueryType.EQ)
    private String commentType;
    /**
     * 评论内容
     */
    @QueryField(type = QueryType.LIKE)
    private String commentContent;
    /**
     * 评论人id
     */
    @QueryField(type = QueryType.EQ)
    private String commentUserId;

}
