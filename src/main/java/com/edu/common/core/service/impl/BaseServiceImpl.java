/*
 * Adds existence, uniqueness and paging helpers to the MyBatis-Plus ServiceImpl for any entity T.
 * exists counts the matching rows. unique loads the matching rows and accepts them only when each
 * one's primary key equals the given id, so a row being updated may keep its own value. The list
 * overloads run a paged query using the DTO's page number and size, and pack the page into a
 * PageVo, optionally copying each row into a view class.
 */
package com.edu.common.core.service.impl;

import cn.hutool.extra.cglib.CglibUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.edu.common.base.dto.BaseQueryDto;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.mapper.IBaseMapper;
import com.edu.common.core.service.BaseService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.ibatis.reflection.SystemMetaObject;

/**
 * Service 实现基类：存在性、唯一性与分页查询
 */
public class BaseServiceImpl<M extends IBaseMapper<T>, T> extends ServiceImpl<M, T> implements BaseService<T> {

    /**
     * 是否有行的 column 等于 value
     */
    public Boolean exists(String column, Object value) {
        return exists(new QueryWrapper<T>().eq(column, value));
    }

    public Boolean exists(SFunction<T, ?> column, Object value) {
        return exists(Wrappers.<T>lambdaQuery().eq(column, value));
    }

    public Boolean exists(Wrapper<T> wrapper) {
        // True when at least one row matches.
        return count(wrapper) > 0;
    }

    /**
     * 除 id 自身外没有行的 column 等于 value
     */
    public Boolean unique(Long id, String column, Object value) {
        return unique(id, new QueryWrapper<T>().eq(column, value));
    }

    public Boolean unique(Long id, SFunction<T, ?> column, Object value) {
        return unique(id, Wrappers.<T>lambdaQuery().eq(column, value));
    }

    public Boolean unique(Long id, Wrapper<T> wrapper) {
        // The primary key property name is read from the table metadata, so this works whatever
        // the id field is called.
        String keyProperty = TableInfoHelper.getTableInfo(getEntityClass()).getKeyProperty();
        // allMatch is true on an empty result, so no match means unique. For id 5, rows with keys
        // [5] give true and keys [5, 7] give false. With a null id, as on create, any row with a
        // set key gives false.
        return list(wrapper).stream().allMatch(row -> Objects.equals(id, SystemMetaObject.forObject(row).getValue(keyProperty)));
    }

    /**
     * 按查询参数中的页码与每页条数分页
     */
    public PageVo<T> list(Wrapper<T> wrapper, BaseQueryDto queryDto) {
        Page<T> page = page(new Page<>(queryDto.getPageNum(), queryDto.getPageSize()), wrapper);
        return toPageVo(page, page.getRecords());
    }

    public <V> PageVo<V> list(Wrapper<T> wrapper, BaseQueryDto queryDto, Class<V> voClass) {
        Page<T> page = page(new Page<>(queryDto.getPageNum(), queryDto.getPageSize()), wrapper);
        // Each entity is copied property by property into a new V through cglib.
        return toPageVo(page, page.getRecords().stream().map(row -> CglibUtil.copy(row, voClass)).collect(Collectors.toList()));
    }

    private <V> PageVo<V> toPageVo(Page<T> page, List<V> rows) {
        // Page holds long values; total, current and size are narrowed to int here.
        PageVo<V> pageVo = new PageVo<>(rows, (int) page.getTotal());
        pageVo.setPageNum((int) page.getCurrent());
        pageVo.setPageSize((int) page.getSize());
        return pageVo;
    }
}
