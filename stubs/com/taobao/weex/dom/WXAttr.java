// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.dom;

import com.taobao.weex.common.Constants;
import com.taobao.weex.common.WXImageSharpen;

import java.util.HashMap;

/** A component's attributes as the page gave them. */
public class WXAttr extends HashMap<String, Object> {

	public WXImageSharpen getImageSharpen() {
		Object sharpen = get(Constants.Name.SHARPEN);
		return "sharpen".equals(sharpen) ? WXImageSharpen.SHARPEN : WXImageSharpen.UNSHARPEN;
	}

	public WXImageQuality getImageQuality() {
		Object quality = get(Constants.Name.QUALITY);
		if (quality != null) {
			try {
				return WXImageQuality.valueOf(quality.toString().toUpperCase());
			} catch (IllegalArgumentException e) {
				// unknown quality names fall back to the default below
			}
		}
		return WXImageQuality.AUTO;
	}
}
