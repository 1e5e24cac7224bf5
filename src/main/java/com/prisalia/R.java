package com.prisalia;

/**
 * Resources of this app that the pay SDK screens use; the numbers are pinned in res/values/public.xml.
 */
public final class R {
	private R() {
    //No instances.
  }

	public static final class drawable {

		public static final int prisalia_sdk_action_bar_bg = 2131232315;

		private drawable() {}
	}

	public static final class mipmap {

		public static final int prisalia_payment_alipay = 2130837504;
		public static final int prisalia_payment_alipay_app = 2130837505;
		public static final int prisalia_payment_icon_jd = 2130837506;
		public static final int prisalia_payment_icon_union = 2130837507;
		public static final int prisalia_payment_icon_union_quick = 2130837508;
		public static final int prisalia_payment_wechat = 2130837509;
		public static final int prisalia_payment_wechat_app = 2130837510;
		public static final int prisalia_sdk_back = 2130837511;

		private mipmap() {}
	}

	public static final class id {

		public static final int bank_number = 2131300779;
		public static final int icon = 2131300778;
		public static final int next_btn = 2131300777;
		public static final int paied_btn = 2131300776;
		public static final int prisalia_back_btn = 2131300775;
		public static final int prisalia_content = 2131300774;
		public static final int prisalia_goods_name = 2131300773;
		public static final int prisalia_order_amount = 2131300772;
		public static final int prisalia_order_no = 2131300771;
		public static final int prisalia_pay_result_tip = 2131300770;
		public static final int prisalia_qr_code = 2131300769;
		public static final int prisalia_scan_tip = 2131300768;
		public static final int prisalia_title = 2131300767;
		public static final int prisalia_title_bar = 2131300766;
		public static final int repay_btn = 2131300765;
		public static final int return_btn = 2131300764;
		public static final int subTitle = 2131300763;
		public static final int title = 2131300231;

		private id() {}
	}

	public static final class layout {

		public static final int prisalia_activity = 2131428109;
		public static final int prisalia_cashier_home_header = 2131428108;
		public static final int prisalia_list_line = 2131428107;
		public static final int prisalia_pay_quick_bank_number_fragment = 2131428106;
		public static final int prisalia_pay_result_fragment = 2131428105;
		public static final int prisalia_pay_scan_fragment = 2131428104;
		public static final int prisalia_payment_item = 2131428103;

		private layout() {}
	}

	public static final class string {

		public static final int prisalia_pay_result_paied = 2131625104;
		public static final int prisalia_pay_result_paied2 = 2131625103;
		public static final int prisalia_pay_result_paied_confirm = 2131625102;
		public static final int prisalia_pay_result_unknown = 2131625101;

		private string() {}
	}
}
