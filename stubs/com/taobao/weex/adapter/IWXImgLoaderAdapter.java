// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.adapter;

import android.widget.ImageView;

import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public interface IWXImgLoaderAdapter {

	void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy);
}
