/*
 * Contract for the two-level dictionary, in which types are root rows and values hang under a
 * type. It offers listings, a tree, CRUD, a Redis-cached map of values per DictTypeEnum, and
 * null-returning lookups by code. DictDataServiceImpl below implements it.
 */
package com.edu.uum.system.service;

import com.edu.common.base.vo.BaseTree;
import com.edu.common.base.vo.PageVo;
import com.edu.common.core.service.BaseService;
import com.edu.uum.system.model.dto.dict.DictDataDto;
import com.edu.uum.system.model.dto.dict.DictDataQueryDto;
import com.edu.uum.system.model.entity.dict.DictData;
import com.edu.uum.system.model.vo.dict.DictDataVo;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 字典 服务类
 * </p>
 */
public interface DictDataService extends BaseService<DictData> {

    /**
     * Unrestricted list filtered by the query's fields; getRootList and getDataByParentId narrow
     * it to types or to one type's values.
     */
    PageVo<DictDataVo> list(DictDataQueryDto queryDto);

    /**
     * 字典树（字典类型为根，字典值为子节点）
     */
    List<BaseTree> dictTree(DictDataQueryDto queryDto);

    /**
     * 字典类型分页列表
     */
    PageVo<DictDataVo> getRootList(DictDataQueryDto queryDto);

    /**
     * 某字典类型下的字典值
     */
    PageVo<DictDataVo> getDataByParentId(DictDataQueryDto queryDto);

    /**
     * In the implementation, every write validates sibling uniqueness and clears the cached
     * dictionary map.
     */
    Boolean save(DictDataDto dictDataDto);

    Boolean update(DictDataDto dictDataDto);

    Boolean delete(Long id);

    /**
     * Throws a business exception rather than returning null when the id is unknown.
     */
    DictDataVo getById(Long id);

    /**
     * 每个字典类型（DictTypeEnum）的字典值，缓存于 Redis
     */
    Map<String, List<DictDataVo>> cacheDictByEnum();

    /**
     * 某类型下某代码的字典值，不存在时为 null
     */
    DictData getByCodeAndType(String code, String type);

    /**
     * 按代码查询字典类型，不存在时为 null
     */
    DictData getTypeByCode(String code);
}
