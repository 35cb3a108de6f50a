/*
 * Holds one duration record plus its linked stage ids and grade ranks. Lombok supplies the
 * accessors, and equals and hashCode skip the inherited CommonEduDto fields.
 */
package com.edu.uum.system.model.dto.edu;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

@ApiModel("学制")
@Data
@EqualsAndHashCode(callSuper = false)
public class DurationDto extends CommonEduDto implements Serializable {

    private static final long serialVersionUID = 7888545032731301900L;

    @ApiModelProperty(value = "最大年级", hidden = true)
    private Integer maxGrade;

    @ApiModelProperty("关联的学段ID")
    private List<Long> stageIds;

    /**
     * Holds Integer grade ranks, not Long ids like stageIds, so keep the element types apart when
     * mapping.
     */
    @ApiModelProperty("关联的年级rank")
    private List<Integer> gradeIds;

}
