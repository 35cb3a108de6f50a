/*
 * Flattens a duration and a stage into one row, giving each side its id, name and code. It adds
 * these to the base fields inherited from BaseBriefVo.
 */
package com.edu.uum.system.model.vo.edu;

import com.edu.common.base.vo.BaseBriefVo;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
* @apiNote 学段、学制
*/

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class DurationStageVo extends BaseBriefVo implements Serializable {


    private static final long serialVersionUID = 3818825820139395701L;


    /**
     * The duration and stage ids are boxed Longs and are independent, so either can be null.
     */
    private Long durationId;


    private String durationName;

    /**
     * 学制代码
     */
    private String durationCode;


    private Long stageId;


    private String stageName;

    /**
     * 学段代码
     */
    private String stageCode;
}
