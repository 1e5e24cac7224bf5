package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.scm.event.PromptDeviceInsertNextEventController;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 提示把音频刷卡器插入手机耳机口，插好后点下一步进入连接
 */
@ContentView(R.layout.scm_prompt_device_insert_layout)
public class PromptDeviceInsertActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	//下一步
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = PromptDeviceInsertNextEventController.class)
	@InjectView(R.id.scm_next_btn)
	public Button nextButton;

	//购买刷卡头
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = PromptDeviceInsertNextEventController.class)
	@InjectView(R.id.scm_buy_device)
	public TextView buyDeviceTv;

	public CommonDialog dialog;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		CardReaderSetContext sc = TiFlowControlImpl.instanceControl().getFlowContextData(CardReaderSetContext.class);
		// Records in the flow's op log that the insert step was shown.
		if (sc != null) {
			sc.getOpLogData().put("PB_insertDevice", String.valueOf(true));
		}
	}

	private void initTitleBar() {
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getControl().previousSetup(PromptDeviceInsertActivity.this);
			}
		};

		titleBar.setTitle("插入读卡器");
		titleBar.setLeftOperationBack("返回", onClickListener);
	}
}
