/*
 * Sets up two cyclic number wheels, one for the billing day and one for the repay day, inside a
 * given view, then reads their selections back as strings. Call setTextSize first, then
 * initDateTimePicker, and only then the getters, because the wheels are looked up during
 * initialization.
 */
package me.andpay.apos.tqm.time;

import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.time.WheelView;

public class WheelTabManager {

	private WheelView wv_billing_day;
	
	private WheelView wv_repay_day;
	
	public int screenheight;
	
	private View view;
	
	private int textSize;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public WheelTabManager(View view) {
		super();
		this.view = view;
		setView(view);
	}

	public void initDateTimePicker(int billingDay, int repayDay) {
		// 日期最大取 28
		int billing = 28;
		int repayDa = 28;
		// Inputs of 28 or more become 28, and smaller ones (negatives included) pass through, so
		// 31 gives 28 and 15 gives 15.
		if (billingDay < 28) {
			billing = billingDay;
		}
		if (repayDay < 28) {
			repayDa = repayDay;
		}

		// 账单日
		wv_billing_day = (WheelView) view.findViewById(R.id.billing_day);
		wv_billing_day.setCyclic(true);
		wv_billing_day.setAdapter(new NumericWheelAdapter(0, 28));
		wv_billing_day.setLabel("");
		wv_billing_day.setCurrentItem(billing);
		wv_billing_day.setItemTextColor("#ffbfbfbf");
		wv_billing_day.setValueTextColor("#ff333333");
		wv_billing_day.setItemTextBold(false);
		wv_billing_day.setValueTextBold(false);
		wv_billing_day.setVisibility(View.VISIBLE);

		// 还款日
		wv_repay_day = (WheelView) view.findViewById(R.id.repay_day);
		wv_repay_day.setCyclic(true);
		wv_repay_day.setAdapter(new NumericWheelAdapter(0, 28));
		wv_repay_day.setLabel("");
		wv_repay_day.setCurrentItem(repayDa);
		wv_repay_day.setItemTextColor("#ffbfbfbf");
		wv_repay_day.setValueTextColor("#ff333333");
		wv_repay_day.setItemTextBold(false);
		wv_repay_day.setValueTextBold(false);
		wv_repay_day.setVisibility(View.VISIBLE);
		// The size comes from the field, so if setTextSize has not been called the wheels get 0.
		wv_billing_day.TEXT_SIZE = this.textSize;
		wv_repay_day.TEXT_SIZE = this.textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * Returns the wheel's current item index as a decimal string; this throws NullPointerException
	 * if initDateTimePicker has not run.
	 */
	public String getBillingDay() {
		return (wv_billing_day.getCurrentItem()) + "";
	}
	
	public String getRepayDay() {
		return (wv_repay_day.getCurrentItem()) + "";
	}
}
