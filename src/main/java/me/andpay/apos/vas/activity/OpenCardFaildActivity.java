package me.andpay.apos.vas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.vas.event.OpenCardFaildControl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Opening the cards failed: back to try again, or out of the flow.
 */
@ContentView(R.layout.vas_open_card_faild_layout)
public class OpenCardFaildActivity extends AposBaseActivity {

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = OpenCardFaildControl.class)
	@InjectView(R.id.vas_open_card_back_btn)
	public Button backBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = OpenCardFaildControl.class)
	@InjectView(R.id.vas_open_card_out_btn)
	public Button outBtn;

}
