/*
 * Filter for PubSubjectMapper.listSubjectByStageId: this stage id, together with the inherited
 * school id and delete flag, narrows the subjects returned.
 */
package com.edu.pub.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * (公共)学科查询参数：学校id或学段id
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PubSubjectQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 学段id
     */
    private Long stageId;
}
