/*
 * Builds a printable stack trace string for a throwable, optionally followed by each throwable in
 * its cause chain. Each trace is cut to a frame limit.
 */
package me.andpay.ti.util;

import java.util.HashSet;
import java.util.Set;

public final class ExUtil {
	
	public static String getStackTraceAsString(Throwable e) {
		return getStackTraceAsString(e, true, -1);
	}
	
	public static String getStackTraceAsString(Throwable e, boolean appendCause, 
			int  frameCount) {
		if (e == null)
			return null;

		// Tracks throwables already printed, so a cyclic chain ends the loop. For example, A
		// caused by B caused by A stops after B.
		final Set<Throwable> dejaVu = new HashSet<Throwable>();
		dejaVu.add(e);

		StringBuilder sb = new StringBuilder();
		sb.append(e);
		fillStackTrace(sb, e.getStackTrace(), frameCount);
		
		if (appendCause) {
			while (true) {
				Throwable t = e.getCause();
				if (t == null)
					break;

				if (dejaVu.add(t)) {
					sb.append("\nCaused by: ");
					sb.append(t);
					fillStackTrace(sb, t.getStackTrace(), frameCount);
					e = t;
				} else {
					break;
				}
			}
		}
		
		return sb.toString();
	}
	
	private static void fillStackTrace(StringBuilder sb, 
			StackTraceElement[] stackEles, int frameCount) {
		int len = stackEles.length;
		// A negative or too-large limit prints every frame. For example, a limit of 3 on 10 frames
		// prints 3 lines.
		if  (frameCount < 0 || frameCount >= len) {
			frameCount = len;
		}
		
		for (int i = 0; i < frameCount; i ++) {
			StackTraceElement sbe = stackEles[i];
			sb.append("\n\t at ");
			sb.append(sbe);
		}
		
		// The ellipsis marks truncation only. A limit of 0 prints no frames and no marker.
		if (frameCount > 0 && frameCount < stackEles.length) {
			sb.append("\n\t ......");
		}
	}
	
	private ExUtil() {
		
	}
}
