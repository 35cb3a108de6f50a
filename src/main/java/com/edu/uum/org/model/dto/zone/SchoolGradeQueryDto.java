package com.edu.uum.org.model.dto.zone;

import com.edu.common.base.dto.BaseQueryDto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 学校年级查询参数（按学校 schoolId）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class SchoolGradeQueryDto extends BaseQueryDto {
}
