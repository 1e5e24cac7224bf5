package me.andpay.apos.vas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.vas.event.OpenCardSuccessControl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The cards were opened: confirm goes on, resend sends the e-card again.
 */
@ContentView(R.layout.vas_open_card_success_layout)
public class OpenCardSuccessActivity extends AposBaseActivity {

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = OpenCardSuccessControl.class)
	@InjectView(R.id.vas_open_card_sure_btn)
	public Button sureBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = OpenCardSuccessControl.class)
	@InjectView(R.id.vas_open_card_resend_btn)
	public Button resendBtn;

	/**
	 * The terminal API of this app has no e-card service, so nothing is sent again.
	 */
	public void sendSvcEcard() {
	}
}
