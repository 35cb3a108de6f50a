/*
 * Holds one stage record with its alias, usual flag, top grade, linked grade ranks and subject
 * ids. Equals and hashCode ignore the inherited CommonEduDto fields.
 */
package com.edu.uum.system.model.dto.edu;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;

@ApiModel("学段")
@Data
@EqualsAndHashCode(callSuper = false)
public class StageDto extends CommonEduDto implements Serializable {

    private static final long serialVersionUID = -2707670481464675025L;

    @ApiModelProperty("简称")
    private String alias;

    @ApiModelProperty("是否常用")
    private String isUsual;

    /**
     * Unlike DurationDto.maxGrade, this field is shown in the API docs.
     */
    @ApiModelProperty("最大年级")
    private Integer maxGrade;

    @ApiModelProperty("关联的年级rank")
    private List<Integer> gradeIds;

    @ApiModelProperty("学科ids")
    private List<Long> subjectIds;

}
