/*
 * Query criteria for application files: app id and file type, each annotated for an equality (EQ)
 * match, on top of the inherited base query fields.
 */
package com.edu.uum.application.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 应用文件查询条件dto
 */
@Data
public class AppFileQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = -1386230574412203379L;
    /**
     * 应用id
     */
    @QueryField(type = QueryType.EQ)
    private String appId;
    /**
     * 文件类型
     */
    @QueryField(type = QueryType.EQ)
    private String fileType;

}
