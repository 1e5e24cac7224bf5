package me.andpay.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that tells a listener where it scrolled to.
 */
public class ScrollWebView extends WebView {

	private WebViewScrollListener webViewScrollListener;

	public ScrollWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWebViewScrollListener(WebViewScrollListener webViewScrollListener) {
		this.webViewScrollListener = webViewScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (webViewScrollListener != null) {
			webViewScrollListener.onScrollChanged(l, t);
		}
	}

	public static interface WebViewScrollListener {
		public void onScrollChanged(int x, int y);
	}
}
