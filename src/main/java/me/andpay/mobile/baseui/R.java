package me.andpay.mobile.baseui;

public final class R {
	private R() {
	}

	public static final class styleable {

		public static final int cleanable_edit_text_image_right_height = 4;

		public static final int cleanable_edit_text_image_right_width = 5;

		public static final int[] cleanable_edit_text_image = { R.attr.allow_input_space,
				R.attr.allow_special_chars, R.attr.only_allow_chinese_chars, R.attr.replace_space,
				R.attr.right_height, R.attr.right_width, R.attr.segment_type, R.attr.show_clean_image };

		public static final int cleanable_edit_text_image_allow_input_space = 0;

		public static final int cleanable_edit_text_image_allow_special_chars = 1;

		public static final int cleanable_edit_text_image_only_allow_chinese_chars = 2;

		public static final int cleanable_edit_text_image_replace_space = 3;

		public static final int cleanable_edit_text_image_segment_type = 6;

		public static final int cleanable_edit_text_image_show_clean_image = 7;

		private styleable() {
		}
	}

	public static final class style {

		public static final int Animations_BottomPush = 2131689480;

		public static final int Animations_TopPush = 2131689481;

		private style() {
		}
	}

	public static final class string {

		public static final int app_name = 2131623995;

		private string() {
		}
	}

	public static final class layout {

		public static final int item_menu_popupwindow = 2131427639;

		public static final int view_menu_popupwindow = 2131428092;

		private layout() {
		}
	}

	public static final class id {

		public static final int llyt_root = 2131298652;

		public static final int llyt_shadow = 2131298656;

		public static final int lv_menu = 2131298677;

		public static final int tv_cancel = 2131300541;

        public static final int iv_line = 2131298170;
        
		public static final int tv_value = 2131300623;

		private id() {
		}
	}

	public static final class drawable {

		public static final int selector_bg_1to3 = 2131232074;

		public static final int selector_bg_round_1to3 = 2131232075;

		public static final int selector_bg_round_bottom_1to3 = 2131232076;

		public static final int selector_bg_round_top_1to3 = 2131232077;

		private drawable() {
		}
	}

	public static final class color {

		public static final int com_no_color = 2131099730;

		public static final int com_no_color_60per = 2131099731;

		public static final int common_background_1 = 2131099755;

		public static final int common_background_10 = 2131099756;

		public static final int common_background_10_60per = 2131099757;

		public static final int common_background_10_80per = 2131099758;

		public static final int common_background_11 = 2131099759;

		public static final int common_background_12 = 2131099760;

		public static final int common_background_13 = 2131099761;

		public static final int common_background_14 = 2131099762;

		public static final int common_background_15 = 2131099764;

		public static final int common_background_16 = 2131099765;

		public static final int common_background_17 = 2131099766;

		public static final int common_background_18 = 2131099767;

		public static final int common_background_19 = 2131099768;

		public static final int common_background_1_85per = 2131099774;

		public static final int common_background_2 = 2131099775;

		public static final int common_background_20 = 2131099776;

		public static final int common_background_21 = 2131099777;

		public static final int common_background_22 = 2131099778;

		public static final int common_background_2_60per = 2131099788;

		public static final int common_background_3 = 2131099789;

		public static final int common_background_4 = 2131099801;

		public static final int common_background_4_20per = 2131099814;

		public static final int common_background_4_30per = 2131099815;

		public static final int common_background_4_60per = 2131099816;

		public static final int common_background_4_80per = 2131099817;

		public static final int common_background_5 = 2131099818;

		public static final int common_background_5_30per = 2131099823;

		public static final int common_background_5_60per = 2131099825;

		public static final int common_background_6 = 2131099827;

		public static final int common_background_6_60per = 2131099828;

		public static final int common_background_7 = 2131099829;

		public static final int common_background_7_70per = 2131099830;

		public static final int common_background_7_80per = 2131099831;

		public static final int common_background_7_90per = 2131099832;

		public static final int common_background_8 = 2131099833;

		public static final int common_background_9 = 2131099834;

		public static final int common_line_1 = 2131099859;

		public static final int common_line_1_60per = 2131099867;

		public static final int common_line_1_80per = 2131099868;

		public static final int common_line_2 = 2131099869;

		public static final int common_line_3 = 2131099870;

		public static final int common_line_4 = 2131099871;

		public static final int common_line_5 = 2131099874;

		public static final int common_line_6 = 2131099875;

		public static final int common_line_7 = 2131099876;

		public static final int common_line_7_40per = 2131099877;

		public static final int common_line_8 = 2131099879;

		public static final int common_text_1 = 2131099884;

		public static final int common_text_10 = 2131099885;

		public static final int common_text_10_30per = 2131099886;

		public static final int common_text_11 = 2131099887;

		public static final int common_text_12 = 2131099888;

		public static final int common_text_13 = 2131099889;

		public static final int common_text_14 = 2131099890;

		public static final int common_text_15 = 2131099891;

		public static final int common_text_16 = 2131099892;

		public static final int common_text_17 = 2131099893;

		public static final int common_text_1_30per = 2131099896;

		public static final int common_text_1_50per = 2131099897;

		public static final int common_text_1_60per = 2131099898;

		public static final int common_text_1_80per = 2131099899;

		public static final int common_text_2 = 2131099900;

		public static final int common_text_3 = 2131099915;

		public static final int common_text_3_30per = 2131099931;

		public static final int common_text_3_60per = 2131099932;

		public static final int common_text_3_80per = 2131099933;

		public static final int common_text_4 = 2131099934;

		public static final int common_text_4_30per = 2131099945;

		public static final int common_text_4_60per = 2131099946;

		public static final int common_text_4_80per = 2131099947;

		public static final int common_text_5 = 2131099948;

		public static final int common_text_5_30per = 2131099952;

		public static final int common_text_6 = 2131099954;

		public static final int common_text_7 = 2131099955;

		public static final int common_text_8 = 2131099957;

		public static final int common_text_9 = 2131099958;

		public static final int help_shadow_col = 2131100012;

		public static final int picture_dialog_col = 2131100066;

		public static final int pupupwindow_shadow_col = 2131100076;

		public static final int searchbar_shadow_col = 2131100094;

		public static final int transparent = 2131100147;

		public static final int viewfinder_frame = 2131100156;

		public static final int viewfinder_mask = 2131100158;

		public static final int viewfinder_mask1 = 2131100159;

		private color() {
		}
	}

	public static final class attr {

		public static final int allow_input_space = 2130772010;

		public static final int allow_special_chars = 2130772011;

		public static final int only_allow_chinese_chars = 2130772361;

		public static final int replace_space = 2130772421;

		public static final int right_height = 2130772427;

		public static final int right_width = 2130772428;

		public static final int segment_type = 2130772449;

		public static final int show_clean_image = 2130772461;

		private attr() {
		}
	}

	public static final class anim {

		public static final int push_bottom_in = 2130968610;

		public static final int push_bottom_out = 2130968611;

		public static final int push_top_in = 2130968612;

		public static final int push_top_out = 2130968613;

		private anim() {
		}
	}
}
