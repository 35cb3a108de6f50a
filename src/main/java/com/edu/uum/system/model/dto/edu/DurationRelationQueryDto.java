/*
 * Filters duration relation rows by duration, stage or grade, each as an IN match on its column.
 * The one-argument constructor fills only the duration ids.
 */
package com.edu.uum.system.model.dto.edu;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;
import lombok.Data;

import java.util.List;

@Data
public class DurationRelationQueryDto extends BaseQueryDto {

    public DurationRelationQueryDto() {

    }

    public DurationRelationQueryDto(List<Long> durationIds) {
        this.durationIds = durationIds;
    }

    @QueryField(name = "durationId", type = QueryType.IN)
    private List<Long> durationIds;

    @QueryField(name = "stageId", type = QueryType.IN)
    private List<Long> stageIds;

    /**
     * Holds Integer grade values, matching DurationDto.gradeIds.
     */
    @QueryField(name = "gradeId", type = QueryType.IN)
    private List<Integer> gradeIds;

}
