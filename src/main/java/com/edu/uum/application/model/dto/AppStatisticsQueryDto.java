/*
 * Query object for the statistics queries that declares no fields beyond those it inherits from
 * BaseQueryDto.
 */
package com.edu.uum.application.model.dto;

import com.edu.common.base.dto.BaseQueryDto;

import java.io.Serializable;

import lombok.Data;

/**
 * 应用信息统计分析查询Dto
 */
@Data
public class AppStatisticsQueryDto extends BaseQueryDto implements Serializable {
    private static final long serialVersionUID = -7627176081114273323L;
}
