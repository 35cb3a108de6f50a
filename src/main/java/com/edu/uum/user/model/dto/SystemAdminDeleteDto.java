/*
 * Request type for removing system-admin members; it declares no fields of its own, so its data
 * comes from BaseDeleteDto.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseDeleteDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * <p>
 * 系统管理员 删除成员DTO
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SystemAdminDeleteDto extends BaseDeleteDto implements Serializable {
    private static final long serialVersionUID = 1486013394717715791L;

}
