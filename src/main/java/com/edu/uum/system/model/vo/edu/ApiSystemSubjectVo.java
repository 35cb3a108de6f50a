/*
 * Subject as exposed to application systems. Unlike the other subject classes, its code is an
 * Integer. Equality compares code, name and the stage list.
 */
package com.edu.uum.system.model.vo.edu;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
* @apiNote 应用系统学科
*/

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ApiSystemSubjectVo implements Serializable {


    private static final long serialVersionUID = 2390725961264720634L;


    private Integer code;


    private String name;


    /**
     * The stage-level entries for this subject, one element each.
     */
    private List<ApiStageSubjectVo> stageSubjectList;
}
