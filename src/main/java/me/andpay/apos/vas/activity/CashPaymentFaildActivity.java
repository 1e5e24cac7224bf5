/*
 * Shows the failure screen for a cash payment. On create, it sets up the title bar with a title
 * and an exit action. On every resume, it reads the error text and the button label from the
 * launching intent's "errorMsg" and "buttonName" extras and puts them on screen. The event
 * delegate annotation sends button clicks to CashPaymentFaildControl without a form bean.
 */
package me.andpay.apos.vas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.vas.event.CashPaymentFaildControl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.tam_txn_faild_layout)
public class CashPaymentFaildActivity extends AposBaseActivity {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.com_msg_content)
    public TextView msgContent;

    @EventDelegate(delegateClass = View.OnClickListener.class,
		    toEventController = CashPaymentFaildControl.class, 
		    type = EventDelegate.DelegateType.eventController,
		    isNeedFormBean = false
    )
    @InjectView(R.id.com_event_btn)
    public Button retryBtn;

    private String errorMsg;

    private String buttonName;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
	super.doCreate(savedInstanceState);
	initTitleBar();
    }

    private void initTitleBar() {
	View.OnClickListener exitListener = new View.OnClickListener(){

	    @Override
	    public void onClick(View v) {

	    }
	};

	titleBar.setTitle("交易失败");
	titleBar.setRightOperationTv("退出交易", exitListener);
    }

    @Override
    protected void onResumeProcess() {
	// Because the extras are read in onResumeProcess rather than doCreate, both texts are set
	// again each time the screen returns to the foreground.
	errorMsg = ResourceUtil.getIntentStr(getIntent(),"errorMsg");
	buttonName = ResourceUtil.getIntentStr(getIntent(), "buttonName");

	retryBtn.setText(buttonName);
	msgContent.setText(errorMsg);
    }
}
