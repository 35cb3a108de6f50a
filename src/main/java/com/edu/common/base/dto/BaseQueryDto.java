/*
 * Query base for list requests. schoolId and delFlag carry QueryField EQ, so they become equality
 * conditions. Paging defaults to page 1 of 10 rows. queryUnDelete and queryDelete set delFlag to
 * the normal or the deleted value before querying.
 */
package com.edu.common.base.dto;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.dto.QueryType;

import java.io.Serializable;

import lombok.Data;

/**
 * 查询参数基类：分页、删除标记、学校与数据源类型
 */
@Data
public class BaseQueryDto implements Serializable {

    private Long id;

    @QueryField(type = QueryType.EQ)
    private Long schoolId;

    @QueryField(type = QueryType.EQ)
    private String delFlag;

    private Integer pageNum = 1;

    private Integer pageSize = 10;

    private String dataSourceType;

    /**
     * 只查询未删除的数据
     */
    public void queryUnDelete() {
        this.delFlag = GlobalEnum.DEL_FLAG.正常.getValue();
    }

    /**
     * 只查询已删除的数据
     */
    public void queryDelete() {
        this.delFlag = GlobalEnum.DEL_FLAG.删除.getValue();
    }
}
