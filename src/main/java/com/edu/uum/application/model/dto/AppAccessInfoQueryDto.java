/*
 * Query criteria for application access records: the inherited base query fields plus the app id,
 * which is annotated for an equality (EQ) match.
 */
package com.edu.uum.application.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 应用访问信息查询条件dto
 */
@Data
public class AppAccessInfoQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 6052915487215836046L;
    /**
     * 应用id
     */
    @QueryField(type = QueryType.EQ)
    private String appId;

}
