/*
 * Rounds a float to the nearest int, halves away from zero: 2.5 gives 3, -2.5 gives -3.
 */
package com.fenrenix.library.util;

import java.math.BigDecimal;

public class NumberUtils {

    private static final String TAG = NumberUtils.class.getSimpleName();

    public static int roundToInt(float number) {
        return new BigDecimal(number).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

}
