/*
 * Streams an .xlsx file built by EasyExcel into an HTTP response as a download. Content type,
 * encoding and the download headers are set before the output stream is taken. The head class
 * defines the columns, and write handlers are registered in the given order before a single sheet
 * is written.
 */
package com.edu.common.util.excel;

import cn.hutool.core.util.StrUtil;
import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.write.builder.ExcelWriterBuilder;
import com.alibaba.excel.write.handler.WriteHandler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Excel导出工具类
 */
public class ExcelUtil {

    /**
     * 未给出sheet名称时使用的名称
     */
    private static final String DEFAULT_SHEET_NAME = "Sheet1";

    private ExcelUtil() {
    }

    /**
     * 导出Excel(.xlsx)到响应流，data为null时只写表头(模板)
     *
     * @param response  响应
     * @param data      数据
     * @param fileName  文件名称(不含后缀)
     * @param sheetName sheet名称
     * @param head      表头类
     * @param handlers  写处理器
     */
    public static void writeExcel(HttpServletResponse response, List<?> data, String fileName, String sheetName,
                                  Class<?> head, WriteHandler... handlers) {
        try {
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
            response.setCharacterEncoding("utf-8");
            // URLEncoder turns spaces into +, which would stay in the saved name, so they become
            // %20; the filename* form with utf-8 keeps non-ASCII names intact.
            String encodeName = URLEncoder.encode(fileName, StandardCharsets.UTF_8.name()).replaceAll("\\+", "%20");
            response.setHeader("Content-Disposition", "attachment;filename*=utf-8''" + encodeName + ".xlsx");
            ExcelWriterBuilder writerBuilder = EasyExcel.write(response.getOutputStream(), head);
            for (WriteHandler handler : handlers) {
                writerBuilder.registerWriteHandler(handler);
            }
            // A blank sheet name falls back to Sheet1, and a null data list is written as an empty
            // list, which gives a file with only the header row.
            writerBuilder.sheet(StrUtil.isBlank(sheetName) ? DEFAULT_SHEET_NAME : sheetName)
                    .doWrite(data == null ? new ArrayList<>() : data);
        } catch (IOException e) {
            // I/O failures are rethrown unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
