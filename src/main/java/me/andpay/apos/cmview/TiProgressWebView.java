/*
 * A WebView that adds a thin horizontal progress bar as a child view. The bar is positioned in
 * absolute coordinates, and every scroll moves it to the new scroll offset, so it stays at the top
 * of the visible area while the page scrolls. getProgressbar exposes the bar.
 */
package me.andpay.apos.cmview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import me.andpay.apos.R;

public class TiProgressWebView extends WebView {

	private ProgressBar progressbar;

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public TiProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// Full width, 3 pixels high, starting at x=0, y=0. AbsoluteLayout params are needed
		// because onScrollChanged casts to them to set x and y.
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(LayoutParams.FILL_PARENT,3,0,0);
		progressbar.setLayoutParams(lp);
		Drawable progressDrawable = context.getResources().getDrawable(R.drawable.com_web_progress_layer);
		progressbar.setProgressDrawable(progressDrawable);
		addView(progressbar);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {

		AbsoluteLayout.LayoutParams lp = (android.widget.AbsoluteLayout.LayoutParams) progressbar.getLayoutParams();
		lp.x = l;
		lp.y = t;
		progressbar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}

	public ProgressBar getProgressbar() {
		return progressbar;
	}
}
