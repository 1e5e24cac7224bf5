// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex.common;

public class Constants {

	public interface Scheme {
		String IMAGE = "image";
		String LOCAL = "local";
	}

	public interface Event {
		String LOAD = "load";
	}

	public interface Name {
		String PLACEHOLDER = "placeholder";
		String SHARPEN = "sharpen";
		String QUALITY = "quality";
	}
}
