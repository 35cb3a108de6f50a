package com.edu.uum.system.service;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 全局枚举 服务类
 * </p>
 */
public interface GlobalEnumService {

    /**
     * 全部全局枚举（键为枚举名，每个常量一个字符串 Map）
     */
    Map<String, List<Map<String, String>>> initGlobalEnum();
}
