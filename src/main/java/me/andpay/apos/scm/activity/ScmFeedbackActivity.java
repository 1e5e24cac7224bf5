package me.andpay.apos.scm.activity;

import android.widget.Button;
import android.widget.EditText;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.scm.event.FeedBackTextWatcher;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 意见反馈：输入框有内容时发送按钮可用。
 */
@ContentView(R.layout.scm_feedback_layout)
public class ScmFeedbackActivity extends AposBaseActivity {

	@EventDelegate(delegate = "addTextChangedListener", delegateClass = android.text.TextWatcher.class, toEventController = FeedBackTextWatcher.class)
	@InjectView(R.id.scm_feedback_edit)
	private EditText feedbackEdit;

	@InjectView(R.id.scm_feedback_send_btn)
	private Button sendButton;

	public Button getSendButton() {
		return sendButton;
	}
}
