// Stand-in for the host framework: the host's settings.
package kd.ebg.egf.common.constant;

import java.util.HashMap;
import java.util.Map;

public class PropertiesConstants {
    private static final Map<String, String> VALUES = new HashMap<>();

    static {
        VALUES.put("STMTS_ZJSH", "资金上划");
        VALUES.put("STMTS_ZJXB", "资金下拨");
    }

    public static String getValue(String key) {
        return VALUES.get(key);
    }
}
