// Stand-in for the desugar runtime's ThrowableExtension, which the Android build adds to apps and no
// registry serves: on Java 17 the platform's own method does the work.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

	private ThrowableExtension() {
	}

	public static void printStackTrace(Throwable throwable) {
		throwable.printStackTrace();
	}
}
