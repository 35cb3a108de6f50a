/*
 * Describes the filters for looking up durations: an id list, a keyword, and an enabled flag. Each
 * annotated field names a column and a match type, and the list constructor fills only the ids.
 */
package com.edu.uum.system.model.dto.edu;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.annotation.QueryInclude;
import com.edu.common.base.query.dto.QueryIncludeType;
import com.edu.common.base.query.dto.QueryType;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class DurationQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = -923704909783264062L;

    @QueryField(name = "id", type = QueryType.IN)
    private List<Long> ids;

    /**
     * Matched with LIKE on name, with code included as an OR alternative.
     */
    @QueryField(type = QueryType.LIKE, name = "name")
    @QueryInclude(include = "code", type = QueryIncludeType.OR)
    private String keyword;

    /**
     * Both constructors leave this at the enum's 是 value, so every new query carries this equality
     * filter unless the setter replaces it. It is hidden from the API docs.
     */
    @ApiModelProperty(value = "是否启用", hidden = true)
    @QueryField(type = QueryType.EQ)
    private String isEnabled = GlobalEnum.IS_ENABLE_FLAG.是.getValue();

    public DurationQueryDto(List<Long> ids) {
        this.ids = ids;
    }

    public DurationQueryDto() {

    }
}
