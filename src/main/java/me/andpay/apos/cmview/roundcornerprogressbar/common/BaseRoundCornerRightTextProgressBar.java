package me.andpay.apos.cmview.roundcornerprogressbar.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rounded progress bar whose text stands to the right of the fill.
 */
public abstract class BaseRoundCornerRightTextProgressBar extends BaseRoundCornerTextProgressBar {

	public BaseRoundCornerRightTextProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseRoundCornerRightTextProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
