// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.common;

import android.widget.ImageView;

import java.util.Map;

/** How an image adapter loads one image, and whom it tells when done. */
public class WXImageStrategy {

	public boolean isClipping;

	public boolean isSharpen;

	public String placeHolder;

	private ImageListener imageListener;

	public void setImageListener(ImageListener imageListener) {
		this.imageListener = imageListener;
	}

	public ImageListener getImageListener() {
		return imageListener;
	}

	public interface ImageListener {
		void onImageFinish(String url, ImageView imageView, boolean result, Map extra);
	}
}
