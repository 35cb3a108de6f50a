/*
 * Transfer object pairing one teacher user with one subject id on top of the shared unit DTO;
 * equals/hashCode compare only userId and subjectId.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseUnitDto;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 教师任教科目
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TeacherSubjectDto extends BaseUnitDto implements Serializable {

    private static final long serialVersionUID = 8812735509406167532L;

    /**
     * 用户id
     */
    private Long userId;

    /**
     * 科目id
     */
    private Long subjectId;
}
