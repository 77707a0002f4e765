/*
 * Trims trailing zeros from decimal strings such as amounts.
 */
package com.cyrabex.essential.util;

import android.text.TextUtils;

public class StringUtils {

    public static String trimTrailingZeros(String source) {
        //去除金额末尾重复的0
        if (!TextUtils.isEmpty(source)) {
            // Only strings with a dot after index 0 change: 2.500 gives 2.5, 3.00 gives 3, and 100
            // stays 100.
            if (source.indexOf(".") > 0) {
                source = source.replaceAll("0+?$", "");//去掉后面无用的零
                source = source.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
            }
        }
        return source;
    }
}
