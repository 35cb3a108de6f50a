/*
 * Query criteria for application types that add no fields to the inherited base query fields.
 */
package com.edu.uum.application.model.dto;

import com.edu.common.base.dto.BaseQueryDto;

import java.io.Serializable;

import lombok.Data;

/**
 * 应用分类查询Dto
 */
@Data
public class AppTypeQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 1739524068816372540L;
}
