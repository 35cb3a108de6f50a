/*
 * Stage view for clients. It carries basic info, the largest grade, a map of linked grades, and
 * the subjects under the stage, each of which may in turn reference a StageVo.
 */
package com.edu.uum.system.model.vo.edu;

import com.edu.common.base.vo.BaseBriefVo;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 学段
 */
@ApiModel(value = "学段")
@Data
@EqualsAndHashCode(callSuper = false)
public class StageVo extends BaseBriefVo implements Serializable {

    /**
     * Serialization id for this view.
     */
    private static final long serialVersionUID = -2707670481464675025L;

    @ApiModelProperty(value = "名称")
    private String name;

    @ApiModelProperty(value = "代码")
    private String code;

    @ApiModelProperty(value = "简称")
    private String alias;

    @ApiModelProperty(value = "是否常用")
    private String isUsual;

    @ApiModelProperty(value = "最大年级")
    private Integer maxGrade;

    /**
     * Linked grades keyed by an Integer grade number, with the grade label as value.
     */
    @ApiModelProperty(value = "关联的年级")
    private Map<Integer, String> grades;

    @ApiModelProperty(value = "关联的学科")
    private List<SubjectVo> subjectVos;

    /**
     * hidden = true keeps this field out of the generated API docs only. It still appears in JSON
     * output.
     */
    @ApiModelProperty(value = "用户id", hidden = true)
    private Long userId;
}
