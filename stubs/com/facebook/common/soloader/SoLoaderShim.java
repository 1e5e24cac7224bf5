// Stand-in for fbcore's SoLoaderShim (com.facebook.common.soloader), which the served Fresco no
// longer ships: it loaded Fresco's native libraries. The served Fresco needs no native library
// for the images the app shows (the platform decodes webp), so nothing is loaded.
package com.facebook.common.soloader;

public class SoLoaderShim {

	public static void loadLibrary(String shortName) {
	}
}
