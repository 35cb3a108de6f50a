package com.edu.pub.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 公共学校年级查询参数（按学校 schoolId）
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PubSchoolGradeQueryDto extends BaseQueryDto {
}
