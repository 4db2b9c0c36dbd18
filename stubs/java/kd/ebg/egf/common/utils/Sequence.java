// Stand-in for the host framework: new digits-only numbers, unique across runs (time plus a counter).
package kd.ebg.egf.common.utils;

import java.util.concurrent.atomic.AtomicLong;

public class Sequence {
    private static final AtomicLong LAST = new AtomicLong();

    public static String genSequence() {
        return String.valueOf(LAST.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis() * 1000)));
    }
}
