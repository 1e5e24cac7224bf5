package me.andpay.apos.scm.activity;

import android.widget.Button;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.scm.event.BackfeedCancelOnclickController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 反馈失败的提示框，点击取消关闭。
 */
@ContentView(R.layout.scm_feedback_alert_layout)
public class ScmFeedBackAlertActivity extends AposBaseActivity {

	@EventDelegate(delegateClass = android.view.View.OnClickListener.class, toEventController = BackfeedCancelOnclickController.class)
	@InjectView(R.id.scm_feedback_alert_cancel_btn)
	private Button cancelButton;
}
