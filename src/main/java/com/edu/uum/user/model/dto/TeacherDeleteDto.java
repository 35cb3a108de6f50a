/*
 * Stands for a teacher deletion request and adds no fields of its own to the inherited delete
 * payload.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseDeleteDto;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

@EqualsAndHashCode(callSuper = false)
@Data
@ToString
public class TeacherDeleteDto extends BaseDeleteDto implements Serializable {
    private static final long serialVersionUID = -4199347874760307153L;
}
