/*
 * Shows the card-reader setup step that asks the user to power on the reader. On create it sets up
 * the title bar, shows a reader-type-specific "open" image when the injected manager reports
 * device power, and records the step in the flow's op-log map. Clicks on the next button go to
 * OpenDevicePowerNextEventController, and the back action returns to the previous flow step.
 */
package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.inject.Inject;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.CardReaderResourceSelector;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.scm.event.OpenDevicePowerNextEventController;
import me.andpay.apos.scm.flow.model.CardReaderSetContext;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 操作打开读卡器电源
 */
@ContentView(R.layout.scm_open_device_layout)
public class OpenDevicePowerActivity extends AposBaseActivity {
	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	//下一步
	@EventDelegate(delegateClass = View.OnClickListener.class,
			toEventController = OpenDevicePowerNextEventController.class)
	@InjectView(R.id.scm_next_btn)
	public Button nextButton;
	
	@InjectView(R.id.scm_cardread_open_img)
	public ImageView cardImageView;
	
	@Inject private CardReaderManager cardReaderManager;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		// The flow context must already hold a CardReaderSetContext, because sc is dereferenced
		// below without a null check.
		CardReaderSetContext sc = TiFlowControlImpl.instanceControl().getFlowContextData(CardReaderSetContext.class);
		// When the manager reports no device power, the image from the layout stays in place.
		if(cardReaderManager.hasDevicePower()){
			int open_img = CardReaderResourceSelector.selectCardreaderOpen(cardReaderManager.getCardReaderType());
			cardImageView.setImageResource(open_img);
		}
		// Marks that this step ran by putting the string "true" under key PB_openDevice in the map
		// the context returns.
		Map<String, String> ops = sc.getOpLogData();
		ops.put("PB_openDevice", String.valueOf(true));
	}

	private void initTitleBar(){
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back steps the flow to its previous setup page instead of simply finishing this
				// activity.
				getControl().previousSetup(OpenDevicePowerActivity.this);
			}
		};
		
		titleBar.setTitle("打开读卡器电源");
		titleBar.setLeftOperationBack("返回", onClickListener);
	}
	
}
