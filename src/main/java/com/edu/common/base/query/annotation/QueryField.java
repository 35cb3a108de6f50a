/*
 * Kept at runtime so query builders can read it from DTO fields, as on BaseQueryDto.schoolId and
 * delFlag.
 */
package com.edu.common.base.query.annotation;

import com.edu.common.base.query.dto.QueryType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 查询条件字段：按 type 生成条件，列名为 name 或字段名（转下划线）
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface QueryField {

    QueryType type();

    String name() default "";
}
