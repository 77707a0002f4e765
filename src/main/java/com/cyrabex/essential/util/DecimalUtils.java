package com.cyrabex.essential.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class DecimalUtils {

    public static String divide(String dividend, String divisor, int scale) {
        String result ;
        // Empty input returns the literal "params error" rather than a number.
        if (TextUtils.isEmpty(dividend) || TextUtils.isEmpty(divisor)) {
            return "params error";
        }
        BigDecimal bigDecimal1 = new BigDecimal(dividend);
        BigDecimal bigDecimal2 = new BigDecimal(divisor);
        // Rounds half to even at scale digits, then trims zeros: "10"/"4" at scale 2 gives
        // "2.50" and then "2.5". A zero divisor throws ArithmeticException.
        result = bigDecimal1.divide(bigDecimal2, scale,BigDecimal.ROUND_HALF_EVEN).toString();
        return StringUtils.trimTrailingZeros(result);
    }

}
