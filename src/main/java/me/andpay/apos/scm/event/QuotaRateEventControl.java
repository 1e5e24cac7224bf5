/*
 * Handles the personal quota and rate screen. The holiday-rate row, the raise-quota button and the
 * debit-card rate row each open their own detail activity. A pull-down refresh reloads the screen
 * through the activity's initData.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.DepositCardFeeRateDetailActivity;
import me.andpay.apos.scm.activity.IncreaseAmountActivity;
import me.andpay.apos.scm.activity.QuotaRateActivity;
import me.andpay.apos.scm.activity.T0RatesExplationActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 个人用户商户号额度费率
 */
public class QuotaRateEventControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean bean, View v) {
		
		QuotaRateActivity quotaRateActivity = (QuotaRateActivity) activity;
		int id = v.getId();
		
		switch (id) {
			case R.id.scm_t0_holiday_rate_layout://点击节假日费率
				Intent t0Intent = new Intent(quotaRateActivity, T0RatesExplationActivity.class);
				quotaRateActivity.startActivity(t0Intent);
				break;
			case R.id.scm_raise_quota_btn://点击提额
				Intent intent = new Intent(quotaRateActivity, IncreaseAmountActivity.class);
				quotaRateActivity.startActivity(intent);
				break;
			case R.id.scm_quota_rate_debit_layout://点击储蓄卡费率
				Intent spIntent = new Intent(quotaRateActivity,DepositCardFeeRateDetailActivity.class);
				// The debit detail page needs the rate text passed as an extra. When that text is
				// empty, the click returns without opening anything.
				if(TextUtils.isEmpty(quotaRateActivity.getDepositCardFeeRateInfo())){
					return;
				}
				// The page receives the text under the "depositCardFeeRateInfo" key.
				spIntent.putExtra("depositCardFeeRateInfo", quotaRateActivity.getDepositCardFeeRateInfo());
				quotaRateActivity.startActivity(spIntent);
			default:
				break;
		}
	}

	/**
	 * Called on pull-down refresh; it reloads everything through initData rather than updating
	 * single fields.
	 */
	@Override
	public void onRefetch(Activity activity, FormBean bean) {
		//下拉刷新
		QuotaRateActivity quotaRateActivity = (QuotaRateActivity) activity;
		quotaRateActivity.initData();
	}

}
