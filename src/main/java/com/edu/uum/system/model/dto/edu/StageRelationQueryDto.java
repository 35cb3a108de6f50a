/*
 * Filters stage relation rows with an IN match on stageId. This is the only filter the type adds
 * to BaseQueryDto, and its constructor sets it.
 */
package com.edu.uum.system.model.dto.edu;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;
import lombok.Data;

import java.util.List;

@Data
public class StageRelationQueryDto extends BaseQueryDto {

    public StageRelationQueryDto() {

    }

    public StageRelationQueryDto(List<Long> stageIds) {
        this.stageIds = stageIds;
    }

    @QueryField(name = "stageId", type = QueryType.IN)
    private List<Long> stageIds;
}
