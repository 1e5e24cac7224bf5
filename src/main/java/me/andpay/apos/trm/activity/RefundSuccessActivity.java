/*
 * Displays a successful refund with a message and a button label taken from the launching intent.
 * Clicks on both buttons go to ReundSuccessControl through EventDelegate. When txnType is "C0001",
 * a countdown button is shown in place of the return button. After startTimer(3) ends, it triggers
 * that same return button. The back key sends the user to the home page through TxnControl.
 */
package me.andpay.apos.trm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTimeButton;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.trm.event.ReundSuccessControl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 退款成功
 * 
 */
@ContentView(R.layout.tam_txn_success_layout)
public class RefundSuccessActivity extends AposBaseActivity {

	@Inject
	private TxnControl txnControl;

	@InjectView(R.id.com_msg_content)
	public TextView msgContent;
    
    private String message;
    
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;
    
	@InjectView(R.id.com_time_btn)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ReundSuccessControl.class)
    public TiTimeButton com_time_btn;
    
	@InjectView(R.id.com_event_btn)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ReundSuccessControl.class)
	public Button returnHomeBtn;
    private String buttonName;
    private String txnType;
    
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		message = ResourceUtil.getIntentStr(this.getIntent(),"message");
		buttonName =ResourceUtil.getIntentStr(this.getIntent(),"buttonName");
		txnType =ResourceUtil.getIntentStr(this.getIntent(),"txnType");
		titleBar.setTitle("交易成功");
		msgContent.setText(message);
		returnHomeBtn.setText(buttonName);
		
		// A constant-first equals means a null txnType does not throw; it falls to the else branch
		// and shows the plain return button.
		if("C0001".equals(txnType)){
			// Countdown button replaces the return button and clicks it on timeout
			returnHomeBtn.setVisibility(View.GONE);
			com_time_btn.setVisibility(View.VISIBLE);
			com_time_btn.setText("($TIME$)"+buttonName);
			final Activity activity=this;
			com_time_btn.setOnTimeoutListener(new TiTimeButton.OnTimeoutListener() {
	            @Override
	            public void onTimeout() {
	                // The timer can fire after the user has already left the screen, so a
	                // finishing activity is skipped rather than clicked again.
	                if(activity.isFinishing()){
	                    return;
	                }
	                com_time_btn.setText(buttonName);
	                // performClick runs the return button's own listener even while it is GONE, so
	                // a timeout takes the same controller path as a manual tap.
	                returnHomeBtn.performClick();
	            }
	        });
	        com_time_btn.startTimer(3);
		}else{
			returnHomeBtn.setVisibility(View.VISIBLE);
			com_time_btn.setVisibility(View.GONE);
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Returning true consumes the back key, so the default back handling never runs; every
    	// other key goes to super.
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		RefundSuccessActivity.this.txnControl.backHomePage(this);
            return true;
            }
            return super.onKeyDown(keyCode, event);
       }
}
