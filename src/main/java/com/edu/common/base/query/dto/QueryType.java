/*
 * Condition kinds QueryField can request: equality, membership in a collection, or a pattern
 * match.
 */
package com.edu.common.base.query.dto;

/**
 * 查询条件类型
 */
public enum QueryType {
    EQ, IN, LIKE
}
