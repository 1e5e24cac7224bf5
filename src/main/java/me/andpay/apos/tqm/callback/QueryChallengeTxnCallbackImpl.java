package me.andpay.apos.tqm.callback;

import android.app.Activity;
import android.content.Intent;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 待补件交易查到后打开交易详情，补件从详情页进入
 */
@CallBackHandler
public class QueryChallengeTxnCallbackImpl implements QueryChallengeTxnCallback {

	private Activity activity;

	public QueryChallengeTxnCallbackImpl(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void showChallengeTxnDetail(PayTxnInfo payTxnInfo) {
		if (!ActivityUtil.isActive(activity)) {
			return;
		}
		Intent intent = new Intent(IntentUtil.convertAction(activity, TqmProvider.TQM_ACTIVITY_DETAIL_ACTION));
		intent.putExtra("payTxnInfo", JacksonSerializer.newPrettySerializer().serialize(payTxnInfo.getClass(), payTxnInfo));
		activity.startActivity(intent);
	}

	@Override
	public void queryChallengeTxnFailed(String errorMsg) {
		if (!ActivityUtil.isActive(activity)) {
			return;
		}
		ToastTools.centerToast(activity, errorMsg);
	}
}
