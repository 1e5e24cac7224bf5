/*
 * Picks the help-problem URL string: the NPOS variant for an NPOS app, otherwise the generic one,
 * which is also what the APOS branch returns.
 */
package me.andpay.apos.common.util;

import android.content.Context;

import me.andpay.apos.R;

public class FAQUtil {

	public static String getFAQUrl(Context context) {
		String url = ResourceUtil.getString(context, R.string.scm__help_problem_url);
		if (AppUtil.isNposApp(context)) {
			url = ResourceUtil.getString(context, R.string.scm_help_problem_url_npos);
		} else if (AppUtil.isAposApp(context)) {
			url = ResourceUtil.getString(context, R.string.scm__help_problem_url);
		}
		return url;
	}
}
