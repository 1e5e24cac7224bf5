package me.andpay.apos.cmview;

import android.content.Context;
import android.util.AttributeSet;

import me.andpay.apos.R;

/**
 * The scrolling notice banner on a blue background.
 */
public class TiBlueMarqueeLayout extends TiMarqueeLayout {

	public TiBlueMarqueeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		findViewById(R.id.margin_root).setBackgroundResource(R.color.com_marquee_blue_background);
	}
}
