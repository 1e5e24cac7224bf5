package me.andpay.apos.fln.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.fln.event.FlnRepayLoanReusltEventController;
import me.andpay.apos.fln.model.RepayLoanResultContext;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 还款结果: the outcome of a repayment from the flow's RepayLoanResultContext, with the amount,
 * card and date on success and the reason on failure.
 */
@ContentView(R.layout.fln_repay_loan_result_layout)
public class FlnRepayLoanResultActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.fln_repay_loan_result_icon)
	private ImageView resultIcon;

	@InjectView(R.id.fln_repay_loan_result_title)
	private TextView resultTitle;

	@InjectView(R.id.fln_repay_loan_result_message)
	private TextView resultMessage;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FlnRepayLoanReusltEventController.class)
	@InjectView(R.id.fln_repay_loan_result_btn)
	private Button resultButton;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("还款结果");
		RepayLoanResultContext context = getRepayLoanResultContext();
		if (context != null && context.isSuccess()) {
			resultIcon.setImageResource(R.drawable.com_speed_credit_loan_sure_icon);
			resultTitle.setText("还款成功");
			BigDecimal amount = context.getRepayAmount() == null ? BigDecimal.ZERO : context.getRepayAmount();
			StringBuilder message = new StringBuilder("还款金额：")
					.append(amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()).append("元");
			if (StringUtil.isNotBlank(context.getBankNo())) {
				message.append("\n还款卡号：").append(context.getBankNo());
			}
			if (context.getRepayDate() != null) {
				message.append("\n还款时间：").append(StringUtil.format("yyyy-MM-dd HH:mm", context.getRepayDate()));
			}
			resultMessage.setText(message.toString());
		} else {
			resultIcon.setImageResource(R.drawable.com_speed_credit_loan_speak_icon);
			resultTitle.setText("还款失败");
			String errorMsg = context == null ? null : context.getErrorMsg();
			resultMessage.setText(StringUtil.isBlank(errorMsg) ? "还款失败，请稍后重试" : errorMsg);
		}
	}

	public RepayLoanResultContext getRepayLoanResultContext() {
		return getFlowContextData(RepayLoanResultContext.class);
	}

	/**
	 * Ends the repay flow.
	 */
	public void finishPage() {
		getControl().nextSetup(this, "finish");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
