/*
 * Filters stage lookups by id list, keyword or code list, and each field names its column and
 * match type. The list constructor sets only ids, so the other filters stay null.
 */
package com.edu.uum.system.model.dto.edu;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.annotation.QueryInclude;
import com.edu.common.base.query.dto.QueryIncludeType;
import com.edu.common.base.query.dto.QueryType;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class StageQueryDto extends BaseQueryDto implements Serializable {

    private static final long serialVersionUID = 442163082486262491L;

    @QueryField(name = "id", type = QueryType.IN)
    private List<Long> ids;

    /**
     * Matched with LIKE on name, with code included as an OR alternative.
     */
    @QueryField(type = QueryType.LIKE, name = "name")
    @QueryInclude(include = "code", type = QueryIncludeType.OR)
    private String keyword;

    /**
     * Codes arrive as an array, unlike the ids list, and are annotated as an IN match on code.
     */
    @QueryField(type = QueryType.IN, name = "code")
    private String[] codes;

    public StageQueryDto() {

    }

    public StageQueryDto(List<Long> ids) {
        this.ids = ids;
    }
}
