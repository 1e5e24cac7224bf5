// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.ui.component;

/** The engine's image component; the app uses only its view contract. */
public class WXImage {

	/** A view that knows the natural size of its loaded image. */
	public interface Measurable {

		int getNaturalWidth();

		int getNaturalHeight();
	}
}
