/*
 * Manages a two-level dictionary kept in one table: rows with a null parent are dictionary types,
 * and rows with a parent are values of that type, sharing its type column. Save and update go
 * through persist, which rejects duplicate names or codes among siblings through checkError and
 * siblingWrapper, takes the type from the parent, clears the Redis cache and then inserts or
 * updates. cacheDictByEnum serves the cached JSON map when present; otherwise it loads the values
 * of every DictTypeEnum type and caches them. Every write deletes that cache key, so the next read
 * rebuilds it.
 */
package com.edu.uum.system.service.impl;

import cn.hutool.extra.cglib.CglibUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.enums.DictTypeEnum;
import com.edu.common.base.enums.ErrorCodeEnum;
import com.edu.common.base.exception.BusinessException;
import com.edu.common.base.exception.CommonError;
import com.edu.common.base.vo.BaseTree;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.query.analysis.QueryAnalysis;
import com.edu.common.core.service.impl.BaseServiceImpl;
import com.edu.common.util.FieldNamedUtil;
import com.edu.common.util.PubUtils;
import com.edu.common.util.redis.RedisUtil;
import com.edu.common.util.tree.TreeUtils;
import com.edu.uum.system.exception.SystemErrorCodeEnum;
import com.edu.uum.system.mapper.DictDataMapper;
import com.edu.uum.system.model.dto.dict.DictDataDto;
import com.edu.uum.system.model.dto.dict.DictDataQueryDto;
import com.edu.uum.system.model.entity.dict.DictData;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.service.DictDataService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 字典 服务实现类
 * </p>
 */
@Service
public class DictDataServiceImpl extends BaseServiceImpl<DictDataMapper, DictData> implements DictDataService {

    /**
     * One Redis key holding the whole per-type value map as a single JSON string.
     */
    private static final String DICT_CACHE_PREFIX = "edu_base_cachesystem_enum_dict_cache";

    /**
     * The parentId field name passed through humpToUnderline, used as the column in raw wrapper
     * conditions.
     */
    private static final String PARENT_ID = FieldNamedUtil.humpToUnderline("parentId");

    @Autowired
    private TreeUtils treeUtils;

    @Autowired
    private RedisUtil redisUtil;

    @Override
    public PageVo<DictDataVo> list(DictDataQueryDto queryDto) {
        // No parent condition is added here, so which rows appear depends only on the query
        // fields.
        return super.list(getQueryWrapper(queryDto), queryDto, DictDataVo.class);
    }

    @Override
    public List<BaseTree> dictTree(DictDataQueryDto queryDto) {
        // Loads every matching row unpaged and copies same-named properties into BaseTree;
        // treeUtils then nests the flat list into a tree.
        List<BaseTree> trees = super.list(getQueryWrapper(queryDto)).stream()
                .map(dictData -> CglibUtil.copy(dictData, BaseTree.class)).collect(Collectors.toList());
        return treeUtils.zTreetoTreeList(trees);
    }

    @Override
    public PageVo<DictDataVo> getRootList(DictDataQueryDto queryDto) {
        // Clears any parentId on the caller's DTO before building the wrapper, so the only parent
        // condition is the isNull that keeps root rows, which are the dictionary types.
        queryDto.setParentId(null);
        QueryWrapper<DictData> queryWrapper = getQueryWrapper(queryDto);
        queryWrapper.isNull(PARENT_ID);
        return super.list(queryWrapper, queryDto, DictDataVo.class);
    }

    @Override
    public PageVo<DictDataVo> getDataByParentId(DictDataQueryDto queryDto) {
        // Spring's Assert throws IllegalArgumentException with the PARAM_ERROR message when no
        // parent type id is given.
        Assert.notNull(queryDto.getParentId(), ErrorCodeEnum.PARAM_ERROR.msg());
        return super.list(getQueryWrapper(queryDto), queryDto, DictDataVo.class);
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean save(DictDataDto dictDataDto) {
        // Runs in a transaction rolled back on any exception; persist performs the validation,
        // type resolution and cache clearing.
        return persist(dictDataDto, ActionTypeEnum.ADD);
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean update(DictDataDto dictDataDto) {
        // Update needs an id; persist then loads the existing row by that id.
        Assert.notNull(dictDataDto.getId(), ErrorCodeEnum.UPDATE_ID_MUST_EXIST.msg());
        return persist(dictDataDto, ActionTypeEnum.UPDATE);
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public Boolean delete(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DELETE_ID_MUST_EXIST.msg());
        // 删除字典类型时一并删除其字典值
        remove(new QueryWrapper<DictData>().eq(PARENT_ID, id));
        // Deleting a value row, which has no children, makes the child delete above match nothing.
        // The cache key is dropped in both cases.
        redisUtil.del(DICT_CACHE_PREFIX);
        return removeById(id);
    }

    @Override
    public DictDataVo getById(Long id) {
        // Goes through getNativeById, so an unknown id throws instead of producing an empty VO.
        return CglibUtil.copy(getNativeById(id), DictDataVo.class);
    }

    /**
     * Never returns null: a null id fails the assertion, and a missing row throws
     * DICT_DATA_NOT_EXISTED.
     */
    private DictData getNativeById(Long id) {
        Assert.notNull(id, ErrorCodeEnum.DETAIL_ID_MUST_EXIST.msg());
        DictData dictData = super.getById(id);
        if (null == dictData) {
            throw new BusinessException(SystemErrorCodeEnum.DICT_DATA_NOT_EXISTED);
        }
        return dictData;
    }

    @Override
    public Map<String, List<DictDataVo>> cacheDictByEnum() {
        // LinkedHashMap keeps the keys in DictTypeEnum declaration order on both the cache and the
        // database paths.
        Map<String, List<DictDataVo>> result = new LinkedHashMap<>();
        String cacheDict = (String) redisUtil.get(DICT_CACHE_PREFIX);
        // Cache hit: every enum type gets an entry, empty when the cached JSON lacks that key, so
        // the result always has one key per enum constant.
        if (PubUtils.isNotNull(cacheDict)) {
            JSONObject cacheMap = JSONUtil.parseObj(cacheDict);
            for (DictTypeEnum dictType : DictTypeEnum.values()) {
                String type = dictType.getValue();
                result.put(type, cacheMap.containsKey(type)
                        ? JSONUtil.toList(cacheMap.getJSONArray(type), DictDataVo.class) : new ArrayList<>());
            }
            return result;
        }
        // Cache miss: values of every enum type are loaded in one query.
        List<String> types = Arrays.stream(DictTypeEnum.values()).map(DictTypeEnum::getValue).collect(Collectors.toList());
        // isNotNull on the parent keeps value rows and excludes the type rows; ordering by sort
        // and then code carries into each group.
        QueryWrapper<DictData> queryWrapper = new QueryWrapper<DictData>().isNotNull(PARENT_ID).in("type", types)
                .orderByAsc("sort", "code");
        // groupingBy keeps row order within each list, but its map has no defined key order, which
        // is why result is filled separately below.
        Map<String, List<DictDataVo>> dictMap = super.list(queryWrapper).stream()
                .map(dictData -> CglibUtil.copy(dictData, DictDataVo.class))
                .collect(Collectors.groupingBy(DictDataVo::getType));
        // Types with no values map to an empty list. For example, with enum types A and B and rows
        // only for A, the result is {A: [...], B: []}.
        types.forEach(type -> result.put(type, dictMap.getOrDefault(type, new ArrayList<>())));
        // The next call reads this JSON until a write deletes the key.
        redisUtil.set(DICT_CACHE_PREFIX, JSONUtil.toJsonStr(result));
        return result;
    }

    @Override
    public DictData getByCodeAndType(String code, String type) {
        // Only value rows match. getOne with false returns a single row rather than throwing when
        // several match, and returns null when none match.
        QueryWrapper<DictData> queryWrapper = new QueryWrapper<DictData>().isNotNull(PARENT_ID)
                .eq("code", code).eq("type", type);
        return getOne(queryWrapper, false);
    }

    @Override
    public DictData getTypeByCode(String code) {
        // Only type rows (null parent) are searched.
        QueryWrapper<DictData> queryWrapper = new QueryWrapper<DictData>().isNull(PARENT_ID).eq("code", code);
        return getOne(queryWrapper, false);
    }

    /**
     * 新增与修改：校验同一字典类型下名称、代码唯一，类型取自所属字典类型，写入后清除字典缓存
     */
    private Boolean persist(DictDataDto dictDataDto, ActionTypeEnum actionType) {
        // Validation runs before the cache is touched or any row is written.
        CommonError checkError = checkError(dictDataDto, actionType);
        if (null != checkError) {
            throw new BusinessException(checkError);
        }
        Long parentId = dictDataDto.getParentId();
        // A value row always takes its type from its parent type row, overriding any type sent by
        // the client; an unknown parent id throws DICT_TYPE_NOT_EXISTED.
        if (PubUtils.isNotNull(parentId)) {
            DictData parent = super.getById(parentId);
            if (null == parent) {
                throw new BusinessException(SystemErrorCodeEnum.DICT_TYPE_NOT_EXISTED);
            }
            dictDataDto.setType(parent.getType());
        } else if (PubUtils.isNull(dictDataDto.getType())) {
            dictDataDto.setType(dictDataDto.getCode());
        }
        // The key is deleted before the write, so the next cacheDictByEnum call reloads from the
        // database.
        redisUtil.del(DICT_CACHE_PREFIX);
        DictData dictData;
        switch (actionType) {
            case ADD:
                // A new entity is built from the DTO and inserted through its own insert method.
                dictData = CglibUtil.copy(dictDataDto, DictData.class);
                return dictData.insert();
            case UPDATE:
                // Loads the existing row, throwing if it is missing, then copies the DTO's
                // properties onto it.
                dictData = getNativeById(dictDataDto.getId());
                CglibUtil.copy(dictDataDto, dictData);
                // 字典类型的类型变化时，其字典值随之变化
                lambdaUpdate().eq(DictData::getParentId, dictData.getId()).set(DictData::getType, dictData.getType()).update();
                return dictData.updateById();
            default:
                // Only ADD and UPDATE are handled; any other action type is rejected.
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
    }

    /**
     * Returns the first failing rule or null. The order is name present, code present, code unique
     * among siblings, then name unique among siblings.
     */
    private CommonError checkError(DictDataDto dictDataDto, ActionTypeEnum actionType) {
        if (PubUtils.isNull(dictDataDto.getName())) {
            return SystemErrorCodeEnum.DICT_NAME_NOT_NULL;
        }
        if (PubUtils.isNull(dictDataDto.getCode())) {
            return SystemErrorCodeEnum.DICT_CODE_NOT_NULL;
        }
        Long id = dictDataDto.getId();
        Long parentId = dictDataDto.getParentId();
        // Each wrapper is built with only one of the two fields filled, so code and name clashes
        // are checked and reported separately.
        QueryWrapper<DictData> codeWrapper = siblingWrapper("", dictDataDto.getCode(), parentId);
        QueryWrapper<DictData> nameWrapper = siblingWrapper(dictDataDto.getName(), "", parentId);
        switch (actionType) {
            case ADD:
                // On add, any sibling with the same code or name is a clash.
                if (exists(codeWrapper)) {
                    return ErrorCodeEnum.CODE_EXISTED;
                }
                if (exists(nameWrapper)) {
                    return ErrorCodeEnum.NAME_EXISTED;
                }
                break;
            case UPDATE:
                // On update, the row's own id is passed to unique, the base-class check used here
                // instead of exists.
                if (!unique(id, codeWrapper)) {
                    return ErrorCodeEnum.CODE_EXISTED;
                }
                if (!unique(id, nameWrapper)) {
                    return ErrorCodeEnum.NAME_EXISTED;
                }
                break;
            default:
                throw new BusinessException(ErrorCodeEnum.ACTION_TYPE_ERROR);
        }
        return null;
    }

    /**
     * 同一所属字典类型下（字典类型之间比较时为 parent_id 为空）的查询条件
     */
    private QueryWrapper<DictData> siblingWrapper(String name, String code, Long parentId) {
        // Only the null-parent case adds an explicit condition here; otherwise the wrapper is
        // whatever QueryAnalysis derives from the DTO.
        QueryWrapper<DictData> queryWrapper = QueryAnalysis.getQueryWrapper(DictData.class, new DictDataQueryDto(name, code, parentId));
        if (PubUtils.isNull(parentId)) {
            queryWrapper.isNull(PARENT_ID);
        }
        return queryWrapper;
    }

    private QueryWrapper<DictData> getQueryWrapper(DictDataQueryDto queryDto) {
        // All list queries built here share the ordering by sort and then code.
        return QueryAnalysis.getQueryWrapper(DictData.class, queryDto).orderByAsc("sort", "code");
    }
}
