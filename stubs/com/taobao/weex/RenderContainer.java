// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a page's root view is put in. */
public class RenderContainer extends FrameLayout {

	public RenderContainer(Context context) {
		super(context);
	}
}
