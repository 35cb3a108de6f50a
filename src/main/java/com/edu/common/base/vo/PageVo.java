/*
 * One page of rows plus the full match count; the two-argument constructor leaves pageNum and
 * pageSize null for the caller to set.
 */
package com.edu.common.base.vo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 分页结果：当前页数据与全部匹配条数
 */
@Data
@NoArgsConstructor
public class PageVo<T> implements Serializable {

    private List<T> rows;

    private Integer total;

    private Integer pageNum;

    private Integer pageSize;

    public PageVo(List<T> rows, Integer total) {
        this.rows = rows;
        this.total = total;
    }
}
