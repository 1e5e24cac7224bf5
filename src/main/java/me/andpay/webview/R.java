package me.andpay.webview;

/** 
 * @generated
 */
public final class R {
	private R() { }

	public static final class style {
		private style() { }

		public static final int com_non_str_style = 2131689956;
	}

	public static final class string {
		private string() { }

		public static final int app_name = 2131623995;
	}

	public static final class layout {
		private layout() { }

		public static final int web_view = 2131428110;
	}

	public static final class id {
		private id() { }

		public static final int back_btn = 2131296357;
		public static final int error_lay = 2131297269;
		public static final int msg_tv = 2131298709;
		public static final int refresh_btn = 2131299025;
		public static final int web_view = 2131300780;
		public static final int web_view_progress = 2131300781;
	}

	public static final class drawable {
		private drawable() { }

		public static final int button_blue_bg_selector = 2131230872;
		public static final int button_blue_border_selector = 2131230873;
		public static final int com_feedback_fail_icon = 2131231068;
		public static final int web_view_progress_shape = 2131232316;
	}

	public static final class color {
		private color() { }

		public static final int com_no_color = 2131099730;
		public static final int common_text_5 = 2131099948;
		public static final int common_text_6 = 2131099954;
	}
}
