/*
 * Shows a screen for a failed transaction recovery. The error text passed in the launching intent
 * under the "errorMsg" key replaces the message view's content, and clicks on the retry button go
 * to RecoverTxnFaildEventControl through the framework's event delegation.
 */
package me.andpay.apos.tam.activity.recover;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.tam.event.RecoverTxnFaildEventControl;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.tam_recover_txn_faild_layout)
public class RecoverTxnFaildActivity extends AposSingleActivity {

  @InjectView(R.id.com_title_tv)
  public TextView topTitle;
  @InjectView(R.id.com_msg_content)
  public TextView msgContent;

  /**
   * Clicks are routed to RecoverTxnFaildEventControl as a plain click listener, with
   * isNeedFormBean set to false.
   */
  @InjectView(R.id.com_event_btn)
  @EventDelegate(delegateClass = View.OnClickListener.class,
                 isNeedFormBean = false,
                 toEventController = RecoverTxnFaildEventControl.class,
                 type = EventDelegate.DelegateType.eventController)
  public Button retryBtn;

  private String errorMsg;

  @Override
  protected void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);
    // The message is read once, at creation, and onResumeProcess reuses it on every resume.
    errorMsg = ResourceUtil.getIntentStr(getIntent(), "errorMsg");
  }

  @Override
  protected void onResumeProcess() {
    super.onResumeProcess();

    // A blank or absent message leaves the layout's own text in place.
    if (!StringUtil.isBlank(errorMsg)) {
      msgContent.setText(errorMsg);
    }

  }

}
