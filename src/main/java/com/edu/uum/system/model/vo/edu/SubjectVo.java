/*
 * Subject view for clients. It names the subject and its stage id and can embed the full stage.
 */
package com.edu.uum.system.model.vo.edu;

import com.edu.common.base.vo.BaseBriefVo;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * 学科
 */
@ApiModel(value = "学科")
@Data
@EqualsAndHashCode(callSuper = false)
public class SubjectVo extends BaseBriefVo implements Serializable {

    /**
     * Serialization id for this view.
     */
    private static final long serialVersionUID = -47028110828190246L;

    @ApiModelProperty(value = "名称")
    private String name;

    @ApiModelProperty(value = "代码")
    private String code;

    @ApiModelProperty(value = "学段id")
    private Long stageId;

    /**
     * Nested stage. Because StageVo also holds a subject list, the two can reference each other.
     */
    @ApiModelProperty(value = "学段")
    private StageVo stageVo;
}
