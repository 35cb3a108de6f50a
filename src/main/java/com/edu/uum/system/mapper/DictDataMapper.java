package com.edu.uum.system.mapper;

import com.edu.common.core.mapper.IBaseMapper;
import com.edu.uum.system.model.entity.dict.DictData;

/**
 * 字典 Mapper
 */
public interface DictDataMapper extends IBaseMapper<DictData> {
}
