/*
 * Represents one student-to-parent link with its relation type, as a Lombok bean over BaseUnitDto
 * whose equality uses only studentId, patriarchId and relationType.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseUnitDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * <p>
 * 学生-家长关联表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StudentPatriarchDto extends BaseUnitDto implements Serializable {

    /**
     * Fixed serialization version for this link record.
     */
    private static final long serialVersionUID = 831922543841857782L;

    /**
     * 学生ID
     */
    private Long studentId;

    /**
     * 家长ID
     */
    private Long patriarchId;

    /**
     * 关系类别
     */
    private String relationType;


}
