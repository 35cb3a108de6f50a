/*
 * Minimal query holding a single user id on top of the shared base query; equals/hashCode compare
 * only that id.
 */
package com.edu.uum.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户查询
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class UserQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 7306571420838112693L;

    /**
     * 用户id
     */
    private Long userId;
}
