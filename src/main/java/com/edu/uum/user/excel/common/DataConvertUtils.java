/*
 * Converts a display name read from an imported Excel cell into its stored dictionary code, using
 * a caller-supplied map of per-type lookup maps.
 */
package com.edu.uum.user.excel.common;

import com.edu.common.util.PubUtils;
import com.edu.uum.system.service.DictDataService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * @DESC 用户Excel导入中的通用静态数据转码，不负责控制事务
 */
@Component
public class DataConvertUtils {
    @Resource
    private DictDataService dictDataService;
    private static final String DICT_CACHE_PREFIX = "edu_base_cachesystem_enum_dict_cache";

    /**
     * @param dictDataMap
     * @param dictName 字典名称
     * @param dictType 字典类型
     * @desc 根据字典名称转中文标识字典
     */
    public String convertDictNameToCode(Map<String, Map<String, String>> dictDataMap, String dictName, String dictType) {
        if (PubUtils.isNotNull(dictName)) {
            Map<String, String> dictValueMap = dictDataMap.get(dictType);
            // Inner keys are the type joined directly to the name, so type "T" and name "N" are
            // looked up as "TN".
            String dictCode = dictValueMap.get(dictType +dictName);
            if (PubUtils.isNotNull(dictCode)) {
                dictName = dictCode;
            } else {
                // A name with no matching code becomes an empty string instead of passing through
                // unchanged.
                dictName = "";
            }
            return dictName;
        } else {
            return dictName;
        }
    }


}
