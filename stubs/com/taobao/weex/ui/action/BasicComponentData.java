// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.ui.action;

import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.dom.WXEvent;

/** What a page says of one component: its ref, type, attributes and listened events. */
public class BasicComponentData {

	public final String mRef;

	public final String mComponentType;

	public final String mParentRef;

	private final WXAttr mAttrs = new WXAttr();

	private final WXEvent mEvents = new WXEvent();

	public BasicComponentData(String ref, String componentType, String parentRef) {
		this.mRef = ref;
		this.mComponentType = componentType;
		this.mParentRef = parentRef;
	}

	public WXAttr getAttrs() {
		return mAttrs;
	}

	public WXEvent getEvents() {
		return mEvents;
	}
}
