/*
 * Exposes every nested enum of GlobalEnum as plain string maps read by reflection, so constants
 * and attributes added to those enums appear here without changes to this class.
 */
package com.edu.uum.system.service.impl;

import com.edu.common.base.enums.GlobalEnum;
import com.edu.uum.system.service.GlobalEnumService;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 全局枚举 服务实现类
 * </p>
 */
@Service
public class GlobalEnumServiceImpl implements GlobalEnumService {

    /**
     * GlobalEnum 的每个内部枚举：键为枚举名，每个常量为 key（常量名）、name 及其各属性的字符串值
     */
    @Override
    public Map<String, List<Map<String, String>>> initGlobalEnum() {
        // TreeMap orders the result by enum simple name, whatever order getDeclaredClasses returns
        // the nested classes in.
        Map<String, List<Map<String, String>>> result = new TreeMap<>();
        for (Class<?> enumClass : GlobalEnum.class.getDeclaredClasses()) {
            if (!enumClass.isEnum()) {
                continue;
            }
            List<Map<String, String>> constants = new ArrayList<>();
            for (Object constant : enumClass.getEnumConstants()) {
                Map<String, String> item = new LinkedHashMap<>();
                // key and name both hold the constant name; an instance field called key or name
                // is put later and overwrites that entry.
                item.put("key", ((Enum<?>) constant).name());
                item.put("name", ((Enum<?>) constant).name());
                for (Field field : enumClass.getDeclaredFields()) {
                    // Skips the constants themselves and any synthetic or static field, leaving
                    // only per-constant instance attributes.
                    if (field.isEnumConstant() || field.isSynthetic() || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // Needed to read private attribute fields.
                    field.setAccessible(true);
                    try {
                        // String.valueOf turns a null attribute into the text "null" rather than
                        // omitting it.
                        item.put(field.getName(), String.valueOf(field.get(constant)));
                    } catch (IllegalAccessException e) {
                        // Wraps the checked exception so the method signature stays unchecked.
                        throw new IllegalStateException(e);
                    }
                }
                constants.add(item);
            }
            result.put(enumClass.getSimpleName(), constants);
        }
        return result;
    }
}
