/*
 * Suppresses repeated clicks per view id. A static map records the time of the last accepted
 * click, and a click within 1500 ms of it is reported as a fast repeat and does not update the
 * stored time.
 */
package me.andpay.timobileframework.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 防快速重复点击类
 */
public class FastDoubleClickUtil {

    public static Map<Integer, Long> clickTimes = new HashMap<Integer, Long>();

    private static final long delta = 1500;

    /**
     * E.g. a first click at t=0 returns false and stores 0, a click at 1000 returns true, and a
     * click at 1600 returns false and stores 1600. A zero or negative gap counts as not fast and
     * resets the time.
     */
    public static boolean isFastDoubleClick(Integer viewId) {
        Long lastTime = clickTimes.get(viewId);
        if (lastTime == null) {
            clickTimes.put(viewId, System.currentTimeMillis());
            return false;
        } else {
            long nowTime = System.currentTimeMillis();
            if (0 < nowTime - lastTime && nowTime - lastTime < delta) {
                return true;
            } else {
                clickTimes.put(viewId, nowTime);
                return false;
            }
        }
    }

    /**
     * Forgets every id, so the next click on each view is accepted.
     */
    public static void clearFastView() {
        clickTimes.clear();
    }
}
