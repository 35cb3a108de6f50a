package com.edu.uum.org.model.dto.station;

import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * 岗位查询参数
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class StationQueryDto extends BaseQueryDto {

    /**
     * 所属机构id
     */
    @QueryField(type = QueryType.EQ)
    private Long orgId;

    /**
     * 名称
     */
    @QueryField(type = QueryType.EQ)
    private String name;

    /**
     * 编码
     */
    @QueryField(type = QueryType.EQ)
    private String code;
}
