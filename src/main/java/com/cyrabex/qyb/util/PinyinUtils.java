package com.cyrabex.qyb.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Locale;

/**
 * Pinyin helpers for sorting and indexing Chinese names.
 */
public class PinyinUtils {

    /**
     * Upper-case initial of the first character: the pinyin initial of a Chinese character, the
     * character itself otherwise. Empty input gives "".
     */
    public static String getFirstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        char c = text.charAt(0);
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyins != null && pinyins.length > 0 && !TextUtils.isEmpty(pinyins[0])) {
            c = pinyins[0].charAt(0);
        }
        return String.valueOf(c).toUpperCase(Locale.US);
    }
}
