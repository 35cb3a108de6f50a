/*
 * Groups one stage code with the list of subject codes that belong to it, for transfer between
 * layers.
 */
package com.edu.uum.system.model.vo.edu;

import java.io.Serializable;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
* @apiNote 学段学科
*/

@Getter
@Setter
@ToString
@EqualsAndHashCode
public class ApiStageSubjectVo implements Serializable {


    private static final long serialVersionUID = -9068652851751918585L;


    private String stageCode;


    /**
     * May be null or empty, and Lombok equality compares the list element by element.
     */
    private List<String> subjectCode;
}
