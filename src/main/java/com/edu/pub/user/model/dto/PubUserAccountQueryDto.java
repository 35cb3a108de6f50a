/*
 * Shared input of the teacher and official lookups by user id, combined with the inherited delete
 * flag.
 */
package com.edu.pub.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * (公共)用户账号查询参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PubUserAccountQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 用户id
     */
    private Long userId;
}
