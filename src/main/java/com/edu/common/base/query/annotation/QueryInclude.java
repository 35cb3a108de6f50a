/*
 * Runtime field marker that lists extra column names receiving the same value; with the default
 * OR, a row matches if the field's own column or any included column satisfies the condition.
 */
package com.edu.common.base.query.annotation;

import com.edu.common.base.query.dto.QueryIncludeType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 同一值同时作用于其他列，与字段本身的条件按 type 组合
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryInclude {

    String[] include();

    QueryIncludeType type() default QueryIncludeType.OR;
}
