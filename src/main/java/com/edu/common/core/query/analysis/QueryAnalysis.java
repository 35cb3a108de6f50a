/*
 * Builds a MyBatis-Plus QueryWrapper from a query object by reflection. Each field annotated with
 * QueryField, from the object's class up through its superclasses, adds one condition, but only
 * when its value is not empty by PubUtils.isNull. The column comes from the annotation's name or
 * else the field name, converted to underscore form, and condition picks eq, like or in from the
 * QueryType. A QueryInclude annotation turns that single condition into a bracketed group that
 * repeats the same comparison on extra columns. The lambda variant converts the same result.
 */
package com.edu.common.core.query.analysis;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.query.annotation.QueryField;
import com.edu.common.base.query.annotation.QueryInclude;
import com.edu.common.base.query.dto.QueryIncludeType;
import com.edu.common.base.query.dto.QueryType;
import com.edu.common.util.FieldNamedUtil;
import com.edu.common.util.PubUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;

/**
 * 按查询参数上的 QueryField/QueryInclude 注解生成查询条件，空值不参与
 */
public class QueryAnalysis {

    /**
     * entityClass only fixes the generic type and is never read. A null queryDto yields an empty
     * wrapper, which adds no filter.
     */
    public static <T> QueryWrapper<T> getQueryWrapper(Class<T> entityClass, Object queryDto) {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        if (null == queryDto) {
            return queryWrapper;
        }
        // Stops before Object so inherited query fields are scanned too; subclass fields are
        // visited before superclass fields.
        for (Class<?> clazz = queryDto.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                QueryField queryField = field.getAnnotation(QueryField.class);
                if (null == queryField) {
                    continue;
                }
                Object value = getValue(field, queryDto);
                // Null values, blank strings, empty collections, maps and arrays are skipped, so
                // unset filters do not narrow the query.
                if (PubUtils.isNull(value)) {
                    continue;
                }
                QueryType type = queryField.type();
                // An annotation name "userName" or a field named userName both become the column
                // user_name.
                String column = FieldNamedUtil.humpToUnderline(PubUtils.isNull(queryField.name()) ? field.getName() : queryField.name());
                QueryInclude queryInclude = field.getAnnotation(QueryInclude.class);
                if (null == queryInclude) {
                    condition(queryWrapper, type, column, value);
                    continue;
                }
                // Wrapped in and(...) so the group is bracketed: with OR it reads (a = v OR b = v)
                // and keeps its precedence against sibling conditions; with any other include type
                // the extra columns are ANDed inside the group.
                queryWrapper.and(wrapper -> {
                    condition(wrapper, type, column, value);
                    for (String include : queryInclude.include()) {
                        if (QueryIncludeType.OR == queryInclude.type()) {
                            wrapper.or();
                        }
                        condition(wrapper, type, FieldNamedUtil.humpToUnderline(include), value);
                    }
                });
            }
        }
        return queryWrapper;
    }

    public static <T> LambdaQueryWrapper<T> getLambdaQueryWrapper(Class<T> entityClass, Object queryDto) {
        return getQueryWrapper(entityClass, queryDto).lambda();
    }

    private static Object getValue(Field field, Object queryDto) {
        try {
            field.setAccessible(true);
            return field.get(queryDto);
        } catch (IllegalAccessException e) {
            // A reflective access failure is reported as a parameter error.
            throw new BusinessException(ErrorCodeEnum.PARAM_ERROR);
        }
    }

    private static <T> void condition(QueryWrapper<T> wrapper, QueryType type, String column, Object value) {
        switch (type) {
            case LIKE:
                wrapper.like(column, value);
                break;
            case IN:
                // IN takes a Collection or an object array; any other value type, including a
                // primitive array, fails the cast with ClassCastException.
                wrapper.in(column, value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value));
                break;
            // Every other QueryType compares with equality.
            default:
                wrapper.eq(column, value);
        }
    }
}
