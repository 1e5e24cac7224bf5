// Stand-in for Fresco's imagepipeline-okhttp (com.facebook.imagepipeline.backends.okhttp), which
// is not served for OkHttp 2: the pipeline keeps Fresco's own network fetcher, the client is not
// used. The pipeline runs on the JVM, where Fresco's native libraries (libimagepipeline.so,
// the native transcoder) can't load: it keeps its buffers in Java memory and transcodes in Java.
package com.facebook.imagepipeline.backends.okhttp;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.okhttp.OkHttpClient;

public class OkHttpImagePipelineConfigFactory {

	public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
		return ImagePipelineConfig.newBuilder(context).experiment().setNativeCodeDisabled(true);
	}
}
