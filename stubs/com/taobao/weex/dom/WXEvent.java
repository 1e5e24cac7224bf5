// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.dom;

import java.util.ArrayList;

/** The event names a page listens to on a component. */
public class WXEvent extends ArrayList<String> {
}
