/*
 * Query DTO with no fields of its own, so every criterion comes from BaseQueryDto. With callSuper
 * false, the generated equals compares nothing, so any two instances are equal.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * @Classname UserBaseInfoQueryDto
 */
@Data
@EqualsAndHashCode(callSuper = false)
@NoArgsConstructor
public class UserBaseInfoQueryDto extends BaseQueryDto implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after recompiling.
     */
    private static final long serialVersionUID = 5017267706109523981L;
}
