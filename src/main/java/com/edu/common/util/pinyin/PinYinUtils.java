/*
 * Converts Chinese text to toneless lowercase pinyin with pinyin4j, one character at a time,
 * joining the syllables with no separator. Any character that pinyin4j gives no reading for is
 * copied through unchanged. A null argument fails at toCharArray.
 */
package com.edu.common.util.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音工具类
 */
public class PinYinUtils {

    private PinYinUtils() {
    }

    /**
     * 汉字转全拼(小写、无声调)，多音字取第一个读音，非汉字原样保留
     */
    public static String converterToSpell(String chinese) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 comes out as lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder spell = new StringBuilder();
        // Each char is handled alone; characters stored as surrogate pairs are copied through as
        // their two halves.
        for (char c : chinese.toCharArray()) {
            String[] pinyins = null;
            try {
                // pinyin4j returns null for non-Chinese characters and one entry per reading for
                // characters with several readings.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 格式组合固定，不会出现
            }
            if (pinyins != null && pinyins.length > 0) {
                // Only the first reading is kept; for 中国 the result is zhongguo.
                spell.append(pinyins[0]);
            } else {
                spell.append(c);
            }
        }
        return spell.toString();
    }
}
