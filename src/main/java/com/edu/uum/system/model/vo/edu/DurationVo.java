/*
 * Describes one duration for the Swagger API. It holds its name and code, the highest grade, the
 * stage VOs linked to it and a map of grade numbers to names. Lombok toString and equality walk
 * into the nested list and map.
 */
package com.edu.uum.system.model.vo.edu;

import com.edu.common.base.vo.BaseBriefVo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
* @apiNote 学制
*/

@ApiModel(value = "学制")
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class DurationVo extends BaseBriefVo implements Serializable {


    private static final long serialVersionUID = 7888545032731301900L;


    @ApiModelProperty(value = "名称")
    private String name;

    @ApiModelProperty(value = "代码")
    private String code;

    @ApiModelProperty(value = "最大年级")
    private Integer maxGrade;

    @ApiModelProperty(value = "关联的学段")
    private List<StageVo> stageVos;

    /**
     * Keys are Integer grade numbers and values their labels; nothing in the class ties the keys
     * to maxGrade.
     */
    @ApiModelProperty(value = "关联的年级")
    private Map<Integer, String> grades;
 
}
