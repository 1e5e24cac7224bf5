package me.andpay.timobileframework.runtime;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of the Ti activities alive, the newest on top.
 */
public class TiAndroidRuntimeInfo {

	private static Stack<Activity> activityStack = new Stack<Activity>();

	/**
	 * Pushes a created activity. With null, activities already finishing or destroyed are dropped
	 * from the stack.
	 */
	public static void setup(Activity activity) {
		if (activity != null) {
			activityStack.push(activity);
			return;
		}
		for (Activity stacked : new ArrayList<Activity>(activityStack)) {
			if (stacked.isFinishing() || stacked.isDestroyed()) {
				activityStack.remove(stacked);
			}
		}
	}

	public static void popActitvity(Activity activity) {
		activityStack.remove(activity);
	}

	public static Stack<Activity> getActivityStack() {
		return activityStack;
	}

	/**
	 * The top of the stack, or null when it is empty.
	 */
	public static Activity getCurrentActivity() {
		synchronized (activityStack) {
			return activityStack.isEmpty() ? null : activityStack.peek();
		}
	}

	/**
	 * 结束所有Activity并清空栈
	 */
	public static void finishAllActitvitys() {
		List<Activity> activities = new ArrayList<Activity>(activityStack);
		activityStack.clear();
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

}
