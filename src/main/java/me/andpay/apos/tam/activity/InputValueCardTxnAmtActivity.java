package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.inject.Inject;

import java.math.BigDecimal;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ACPSolfKeyBoardView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tam.CardValueTxnHelper;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.event.InputValueCardTxnAmtEventControl;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 储值卡消费：输入金额（用应用自己的数字键盘），用读到的卡磁道发起交易。
 */
@ContentView(R.layout.tam_input_value_card_amt_layout)
public class InputValueCardTxnAmtActivity extends AposBaseActivity {

	/** 储值卡磁道数据 */
	public static final String CARD_TRACKS = "cardTracks";

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@EventDelegateArray({
			@EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = InputValueCardTxnAmtEventControl.class),
			@EventDelegate(delegateClass = View.OnFocusChangeListener.class, toEventController = InputValueCardTxnAmtEventControl.class)})
	@InjectView(R.id.tam_value_card_amt_et)
	public EditText amtEditText;

	@InjectView(R.id.tam_value_card_keyboard_lay)
	private RelativeLayout keyboardLay;

	@InjectView(R.id.tam_value_card_next_btn)
	private Button nextBtn;

	public ACPSolfKeyBoardView solfKeyBoard;

	@Inject
	private TxnControl txnControl;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("储值卡消费");
		solfKeyBoard = new ACPSolfKeyBoardView(this, keyboardLay);
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		String amtText = amtEditText.getText().toString().replace("￥", "").trim();
		if (StringUtil.isBlank(amtText) || new BigDecimal(amtText).compareTo(BigDecimal.ZERO) <= 0) {
			ToastTools.centerToast(this, "请输入金额");
			return;
		}
		String amtFomated = StringConvertor.filterEmptyString("￥"
				+ new BigDecimal(amtText).setScale(2, BigDecimal.ROUND_HALF_UP).toString());
		CardValueTxnHelper.sendTxn(amtFomated, getIntent().getStringExtra(CARD_TRACKS), txnControl, null, this);
	}
}
