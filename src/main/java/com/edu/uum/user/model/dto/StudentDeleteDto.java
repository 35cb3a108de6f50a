/*
 * Student batch-delete request type that adds no fields; its content comes from BaseDeleteDto, and
 * Lombok's equals skips those inherited fields.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseDeleteDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * <p>
 * 学生 批量删除参数DTO
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class StudentDeleteDto extends BaseDeleteDto implements Serializable {

    private static final long serialVersionUID = -902533631040983079L;
}
