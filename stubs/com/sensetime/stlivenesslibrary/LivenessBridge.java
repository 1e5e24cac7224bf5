// Stands in for the liveness SDK's native bridge, which no registry serves: a captured frame.
package com.sensetime.stlivenesslibrary;

public class LivenessBridge {

	public static class CvFinanceFrame {

		private byte[] imageBytes;

		public CvFinanceFrame(byte[] imageBytes) {
			this.imageBytes = imageBytes;
		}

		public byte[] getImageBytes() {
			return imageBytes;
		}
	}
}
