// Stand-in for the host framework: amount arithmetic where null counts as zero.
package kd.ebg.aqap.common.utils;

import java.math.BigDecimal;

public class BigDecimalHelper {
    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        return (a == null ? BigDecimal.ZERO : a).add(b == null ? BigDecimal.ZERO : b);
    }
}
