/*
 * Holds one subject record with a single stageId, a stageIds array for multi-select and a
 * createStageIds list. Equals and hashCode ignore the inherited fields.
 */
package com.edu.uum.system.model.dto.edu;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

@ApiModel("学科")
@Data
@EqualsAndHashCode(callSuper = false)
public class SubjectDto extends CommonEduDto implements Serializable {

    private static final long serialVersionUID = -47028110828190246L;

    @ApiModelProperty("学段")
    private Long stageId;

    @ApiModelProperty("学段（学段多选）")
    private Long[] stageIds;

    /**
     * This list is hidden from the API docs, so clients do not see it.
     */
    @ApiModelProperty(value = "用于新增的学段", hidden = true)
    private List<Long> createStageIds;

}
