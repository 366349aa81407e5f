package com.newland.pospp.base.util;

/**
 * 描  述：字符串工具类
 */
public class StringUtils {

    /**
     * 描述：字符串是否为空
     * @param str
     * @return null或""时为true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 描述：左补齐字符串到指定长度，已达到长度时原样返回
     * @param str 原字符串
     * @param size 补齐后的长度
     * @param padChar 补齐字符
     * @return
     */
    public static String leftPad(String str, int size, char padChar) {
        StringBuilder builder = new StringBuilder();
        for (int i = str.length(); i < size; i++) {
            builder.append(padChar);
        }
        return builder.append(str).toString();
    }
}
