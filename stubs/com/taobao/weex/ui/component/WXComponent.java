// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.dom.WXEvent;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.Map;

/** A native view that a page's tag stands for; the host view is made on first use. */
public abstract class WXComponent<T extends View> {

	private final WXSDKInstance mInstance;

	private final WXVContainer mParent;

	private final BasicComponentData mData;

	private T mHost;

	public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
		this(instance, parent, 0, basicComponentData);
	}

	public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
		this.mInstance = instance;
		this.mParent = parent;
		this.mData = basicComponentData;
	}

	protected abstract T initComponentHostView(Context context);

	public T getHostView() {
		if (mHost == null) {
			mHost = initComponentHostView(getContext());
		}
		return mHost;
	}

	public Context getContext() {
		return mInstance.getContext();
	}

	public WXSDKInstance getInstance() {
		return mInstance;
	}

	public WXVContainer getParent() {
		return mParent;
	}

	public WXAttr getAttrs() {
		return mData.getAttrs();
	}

	public WXEvent getEvents() {
		return mData.getEvents();
	}

	public boolean containsEvent(String event) {
		return mData.getEvents().contains(event);
	}

	public void fireEvent(String type, Map<String, Object> params) {
		mInstance.fireEvent(mData.mRef, type, params);
	}

	public void setBackgroundColor(String color) {
		getHostView().setBackgroundColor(Color.parseColor(color));
	}
}
