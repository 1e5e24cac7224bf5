package me.andpay.apos.common.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows guide pages over a screen the first time it opens: each tap shows the next page, the
 * last tap removes them and the guide is not shown again.
 */
public class IntroTools {

	private static final String GUIDE_SHOWN_PREFIX = "guide_shown_";

	public static void setGuidLayout(final Activity activity, int rootViewId, final int[] layoutIds,
			final String guideName) {
		final String key = GUIDE_SHOWN_PREFIX + guideName + "_" + activity.getClass().getSimpleName();
		if (AposContextUtil.getAppConfig(activity).getAttribute(key) != null || layoutIds.length == 0) {
			return;
		}
		final ViewGroup root = (ViewGroup) activity.findViewById(rootViewId);
		if (root == null) {
			return;
		}
		showPage(activity, root, layoutIds, 0, key);
	}

	private static void showPage(final Activity activity, final ViewGroup root, final int[] layoutIds,
			final int index, final String key) {
		final View page = LayoutInflater.from(activity).inflate(layoutIds[index], root, false);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				root.removeView(page);
				if (index + 1 < layoutIds.length) {
					showPage(activity, root, layoutIds, index + 1, key);
				} else {
					AposContextUtil.getAppConfig(activity).setAttribute(key, "1");
				}
			}
		});
		root.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
