/*
 * Delete request for user accounts; it only adds Serializable support to what BaseDeleteDto
 * provides.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseDeleteDto;
import lombok.Data;

import java.io.Serializable;

/**
 * @ClassName UserAccountDeleteDto
 */
@Data
public class UserAccountDeleteDto extends BaseDeleteDto implements Serializable {
    private static final long serialVersionUID = -8120204255616807706L;

}
