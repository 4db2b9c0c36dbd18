// Stand-in for the host framework: the charset of the current request, set by the host from the metadata.
package kd.ebg.egf.common.context;

public class RequestContextUtils {
    private static String charset = "UTF-8";

    public static String getCharset() {
        return charset;
    }

    public static void setCharset(String charset) {
        RequestContextUtils.charset = charset;
    }
}
