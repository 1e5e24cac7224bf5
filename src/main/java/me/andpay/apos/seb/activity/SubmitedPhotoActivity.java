/*
 * Shows the upload-success screen with a progress list built by SebProgressModelGenerator from the
 * flow's ExpandBusinessContext. The close icon advances the flow with the "finish" transition, and
 * the back key is consumed. reCapture sends the user back to take photos again in a way that
 * depends on the current flow.
 */
package me.andpay.apos.seb.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.seb.adapter.SebProgressAdapter;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.model.SebProgressModelGenerator;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.seb_submit_photo_success_layout)
public class SubmitedPhotoActivity extends SebBaseActivity{

	@InjectView(R.id.seb_submit_titlebar)
	public TiTitleBar titleBar;
	
	@InjectView(R.id.seb_progress_listview)
	private ListView listview;
	
	@Override
	public void doCreate(Bundle bundle) {
		super.doCreate(bundle);
		ExpandBusinessContext context =
				TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		View.OnClickListener closeListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   TiFlowControlImpl.instanceControl().nextSetup(SubmitedPhotoActivity.this, "finish");		
			}
		};
		
		titleBar.setTitle("上传成功");
		titleBar.setLeftOperationImg(R.drawable.com_icon_close_img, closeListener);
		// The list reflects the context as read at creation; it is not rebuilt later.
		SebProgressAdapter adapter=new SebProgressAdapter(this, 0, SebProgressModelGenerator.generateSebProgressModelList(context));
		listview.setAdapter(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				return true; 
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * In seb_register_flow it steps back a page and then flags the context with setReturn(true);
	 * in seb_capture_flow it takes the "success" transition; in any other flow it does nothing.
	 */
	public void reCapture(){
		String currentFlowName = TiFlowControlImpl.instanceControl().getCurrentFlowName();
		if("seb_register_flow".equals(currentFlowName)){
			TiFlowControlImpl.instanceControl().previousSetup(SubmitedPhotoActivity.this);	
			// The context is read after previousSetup, so the flag is set on whatever context the
			// flow holds once it has stepped back.
			ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
			expandBusinessContext.setReturn(true);
		}else if("seb_capture_flow".equals(currentFlowName)){
			TiFlowControlImpl.instanceControl().nextSetup(SubmitedPhotoActivity.this, "success");		
		}
	}
}
