// Stand-in for the host framework: messages shown to the user.
package kd.ebg.aqap.business.util;

public class ShowTipUtil {
    public static String getResponseErrorTips(String code, String msg) {
        return "bank answered " + code + ": " + msg;
    }

    public static String getSubBizTypeCheckMsg(String subBizType) {
        return "sub business type " + subBizType + " is not supported";
    }
}
