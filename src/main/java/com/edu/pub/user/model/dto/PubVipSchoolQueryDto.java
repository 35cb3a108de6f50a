/*
 * Declares no fields of its own; the school id counted by PubVipSchoolService.count comes from
 * BaseQueryDto.
 */
package com.edu.pub.user.model.dto;

import com.edu.common.base.dto.BaseQueryDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * (公共)VIP学校查询参数：学校id
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class PubVipSchoolQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 1L;
}
