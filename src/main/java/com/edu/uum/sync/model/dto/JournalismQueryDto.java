/*
 * Query criteria for news lookups that add a title filter to BaseQueryDto; Lombok supplies a
 * builder and both no-arg and all-args constructors.
 */
package com.edu.uum.sync.model.dto;

import com.edu.common.base.dto.BaseQueryDto;

import io.swagger.annotations.ApiModelProperty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class JournalismQueryDto extends BaseQueryDto {

    @ApiModelProperty(value = "新闻标题")
    private String journalismTitle;

}
