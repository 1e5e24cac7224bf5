/*
 * Screen for entering a credit card number: touch and text-change events of the field, and clicks
 * on the scan icon and next button, are routed to InputCardNumberEventControl without a form bean.
 * The activity registers with the default EventBus in doCreate and unregisters in onDestroy. While
 * it is registered, any String posted on that bus is written into the field on the main thread.
 * Back leads to the repayment form by starting it anew.
 */
package me.andpay.apos.pmm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;

import de.greenrobot.event.EventBus;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.pmm.event.InputCardNumberEventControl;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegate.DelegateType;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 输入信用卡卡号
 */
@ContentView(R.layout.pmm_input_card_layout)
public class InputCreditCardNumberActivity extends AposBaseActivity {

	@InjectView(R.id.pmm_input_card_titlebar)
	public TiTitleBar titleBar;

	@EventDelegateArray({@EventDelegate(delegateClass = OnTouchListener.class, 
			toEventController = InputCardNumberEventControl.class,isNeedFormBean=false,type=DelegateType.eventController), 
            @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, 
            toEventController = InputCardNumberEventControl.class,isNeedFormBean=false,type=DelegateType.eventController)})
	@InjectView(R.id.pmm_input_card_number_edit)
	public TiCleanableEditText cardNoInputEdit;

	@EventDelegate(delegateClass = OnClickListener.class, 
			toEventController = InputCardNumberEventControl.class,isNeedFormBean=false,type=DelegateType.eventController)
	@InjectView(R.id.pmm_common_scan_image)
	public ImageView scanImage;
	
	@EventDelegate(delegateClass = OnClickListener.class, 
			toEventController = InputCardNumberEventControl.class,isNeedFormBean=false,type=DelegateType.eventController)
	@InjectView(R.id.pmm_next_step_btn)
	public Button sureButton;

	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		
		initTitleBar();
        EventBus.getDefault().register(this);
        // The next button starts enabled whatever the field holds.
        sureButton.setEnabled(true);
        cardNoInputEdit.requestFocus();
	}

	private void initTitleBar() {
		OnClickListener backListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};

		titleBar.setTitle("信用卡卡号");
		titleBar.setLeftOperationBack("返回", backListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        EventBus.getDefault().unregister(this);
	}
	
	/**
	 * greenrobot EventBus finds this method by its name and calls it on the main thread for each
	 * posted String event; the text replaces the field content and focus returns to the field.
	 */
	public void onEventMainThread(String cardNo) {
		cardNoInputEdit.setText(cardNo);
		cardNoInputEdit.requestFocus();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back starts a new CreditCardRepaymentActivity before finishing, instead of only
				// closing this screen.
				startActivity(new Intent(this, CreditCardRepaymentActivity.class));
				finish();
				return true;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
