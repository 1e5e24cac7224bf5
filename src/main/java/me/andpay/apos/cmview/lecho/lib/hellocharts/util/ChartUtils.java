package me.andpay.apos.cmview.lecho.lib.hellocharts.util;

public class ChartUtils {

	public static int px2sp(float scaledDensity, int px) {
		return (int) (px / scaledDensity + 0.5f);
	}
}
