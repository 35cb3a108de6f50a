/*
 * Controls how QueryInclude joins its extra column conditions with the field's own condition.
 */
package com.edu.common.base.query.dto;

/**
 * 附加列的组合方式
 */
public enum QueryIncludeType {
    AND, OR
}
