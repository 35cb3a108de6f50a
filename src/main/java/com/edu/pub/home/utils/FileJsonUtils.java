package com.edu.pub.home.utils;

import cn.hutool.core.io.resource.ResourceUtil;

/**
 * 读取类路径下的 json 文件
 */
public class FileJsonUtils {

    private FileJsonUtils() {
    }

    /**
     * 读取类路径下文件的文本（UTF-8），文件不存在时抛出运行时异常
     *
     * @param path 类路径，如 json/subjectInfo.json
     * @return 文件内容
     */
    public static String read(String path) {
        // Decoded as UTF-8 regardless of the platform default charset.
        return ResourceUtil.readUtf8Str(path);
    }
}
