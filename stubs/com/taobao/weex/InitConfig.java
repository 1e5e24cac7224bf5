// Stands in for the Weex engine (com.taobao.weex), which no Maven Central package serves.
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

/** The adapters the engine hands to every instance. */
public class InitConfig {

	private IWXImgLoaderAdapter imgAdapter;

	private IWXHttpAdapter httpAdapter;

	public IWXImgLoaderAdapter getImgAdapter() {
		return imgAdapter;
	}

	public IWXHttpAdapter getHttpAdapter() {
		return httpAdapter;
	}

	public static class Builder {

		private final InitConfig config = new InitConfig();

		public Builder setImgAdapter(IWXImgLoaderAdapter imgAdapter) {
			config.imgAdapter = imgAdapter;
			return this;
		}

		public Builder setHttpAdapter(IWXHttpAdapter httpAdapter) {
			config.httpAdapter = httpAdapter;
			return this;
		}

		public InitConfig build() {
			return config;
		}
	}
}
