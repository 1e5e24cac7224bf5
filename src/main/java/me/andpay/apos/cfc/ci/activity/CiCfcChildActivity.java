/*
 * Screen titled 信用查询 whose layout and views are injected by RoboGuice from the annotated ids. The
 * next button hands its clicks to CiCommonClickController, which opens the credit report. The
 * title bar's back image closes the screen.
 */
package me.andpay.apos.cfc.ci.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import me.andpay.apos.R;
import me.andpay.apos.cfc.ci.event.CiCommonClickController;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.util.LogUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.ci_cfc_child_layout)	
public class CiCfcChildActivity extends AposBaseActivity{

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;
	
	/**
	 * The EventDelegate annotation sends this button's clicks to CiCommonClickController, which
	 * acts only when the view id is next_btn.
	 */
	@InjectView(R.id.next_btn)
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = CiCommonClickController.class)
	private ImageView nextBtn;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		LogUtil.e(getClass().getName(), "[[[[[[[");
		initTitleBar();
	}

	private void initTitleBar(){
		titleBar.setTitle("信用查询");
		// Wraps the back action in a listener identified by the event name titlebarBackBtn and
		// this class name. Its real click handler only finishes the activity.
		OnPublishEventClickListener lis = new OnPublishEventClickListener("titlebarBackBtn", getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {

			@Override
			public void doClick(View arg0) {
				finish();
				
			}
		});
		
		titleBar.setLeftOperationImg(R.drawable.com_navtop_return_img,lis);
	}
}
