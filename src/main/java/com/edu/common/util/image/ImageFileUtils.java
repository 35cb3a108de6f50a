/*
 * Reads an input stream fully into a byte array through Hutool and closes the stream afterwards.
 */
package com.edu.common.util.image;

import cn.hutool.core.io.IoUtil;

import java.io.InputStream;

/**
 * 图片文件工具类
 */
public class ImageFileUtils {

    private ImageFileUtils() {
    }

    /**
     * 读取文件流的全部字节并关闭流
     */
    public static byte[] getBytesByFile(InputStream inputStream) {
        return IoUtil.readBytes(inputStream, true);
    }
}
