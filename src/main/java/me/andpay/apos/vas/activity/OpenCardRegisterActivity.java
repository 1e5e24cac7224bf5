package me.andpay.apos.vas.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.vas.event.OpenCardClickControl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.FormBean;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Registration of the stored value cards sold: the form goes to the open card step.
 */
@ContentView(R.layout.vas_open_card_register_layout)
public class OpenCardRegisterActivity extends AposBaseActivity {

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = OpenCardClickControl.class)
	@InjectView(R.id.vas_open_card_btn)
	public Button openCardBtn;

	/**
	 * The terminal API of this app has no card opening service; the form is not sent.
	 */
	public void openCardSubmit(FormBean formBean) {
	}
}
