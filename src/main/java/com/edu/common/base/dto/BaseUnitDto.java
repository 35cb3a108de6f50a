/*
 * Extends the request base with a school id; equals and hashCode ignore the inherited id and
 * delFlag.
 */
package com.edu.common.base.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学校范围的请求参数基类
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class BaseUnitDto extends BaseDto {

    private Long schoolId;
}
