/*
 * Renders text as a 300 by 300 pixel QR code with ZXing and saves it as a PNG file under a
 * directory.
 */
package com.edu.common.util.orcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码工具类
 */
public class OrCodeUtils {

    /**
     * 二维码边长(像素)
     */
    private static final int SIZE = 300;

    private OrCodeUtils() {
    }

    /**
     * 生成二维码图片(png)到指定目录
     *
     * @param content  二维码内容
     * @param dir      目录
     * @param fileName 文件名称
     */
    public static void createCodeToFile(String content, File dir, String fileName) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII content such as Chinese encode correctly; a margin of 1 keeps a
        // one-module border around the code.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
            // Missing parent directories are created; the result is ignored, so an existing
            // directory is no problem.
            dir.mkdirs();
            MatrixToImageWriter.writeToPath(bitMatrix, "png", new File(dir, fileName).toPath());
        } catch (WriterException e) {
            // Encoding errors are wrapped unchecked, like I/O errors, so callers need no checked
            // handling.
            throw new IllegalStateException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
