package me.andpay.apos.weex.util;

import android.app.Activity;

import java.util.Stack;

import me.andpay.apos.weex.WXPageActivity;
import me.andpay.timobileframework.runtime.TiAndroidRuntimeInfo;

/**
 * Closes pages on the runtime activity stack for the Weex navigator.
 */
public class LocalWXNavigatorUtil {

    /**
     * Finishes the top activity when it is a Weex page.
     */
    public static void closeCurrentWeex() {
        Stack<Activity> activityStack = TiAndroidRuntimeInfo.getActivityStack();
        if (activityStack == null || activityStack.isEmpty()) {
            return;
        }
        Activity top = activityStack.peek();
        if (top instanceof WXPageActivity) {
            top.finish();
        }
    }

    /**
     * Finishes the given number of activities from the top of the stack; a null or non-positive
     * count finishes none, and the bottom activity is always kept.
     */
    public static void popCount(Integer popCount) {
        Stack<Activity> activityStack = TiAndroidRuntimeInfo.getActivityStack();
        if (popCount == null || popCount <= 0 || activityStack == null) {
            return;
        }
        int count = Math.min(popCount, activityStack.size() - 1);
        for (int i = 0; i < count; i++) {
            activityStack.get(activityStack.size() - 1 - i).finish();
        }
    }
}
