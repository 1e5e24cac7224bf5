package me.andpay.ma.lib.camera;

/**
 * Resources of the camera library, as the app's resource table numbers them.
 */
public final class R {
	private R() {
	}

	public static final class string {

		public static final int message_permission_rationale = me.andpay.apos.R.string.message_permission_rationale;

		private string() {
		}
	}
}
