/*
 * Shows the settings entry page: five category rows whose clicks are delegated to
 * SettingsFirstPageEventController, and a title bar whose back button finishes the activity.
 */
package me.andpay.apos.kam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.kam.event.SettingsFirstPageEventController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Beyond the title bar, this class only wires the rows through annotations; where each row leads
 * is decided in the event controller.
 */
@ContentView(R.layout.kam_settings_first_page_layout)
public class SettingsFirstActivity extends AposBaseActivity {
	
	//payer
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SettingsFirstPageEventController.class)
	@InjectView(R.id.kam_category_payer_layout)
	private RelativeLayout payer_layout;
	
	//payee
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SettingsFirstPageEventController.class)
	@InjectView(R.id.kam_category_payee_layout)
	private RelativeLayout payee_layout;
	
	//income
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SettingsFirstPageEventController.class)
	@InjectView(R.id.kam_category_income_layout)
	private RelativeLayout income_layout;
	
	//expense
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SettingsFirstPageEventController.class)
	@InjectView(R.id.kam_category_expense_layout)
	private RelativeLayout expense_layout;
	
	//goods
	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SettingsFirstPageEventController.class)
	@InjectView(R.id.kam_category_goods_layout)
	private RelativeLayout goods_layout;
	
	/**
	 * Title bar set up in initTitleBar with a fixed title and a return image.
	 */
	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	/**
	 * The layout and injected views are ready once super.doCreate returns, so the title bar can be
	 * set up here.
	 */
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
	}
	
	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		titleBar.setTitle("设置");
		// Back only finishes this activity; no result is returned to the caller.
		View.OnClickListener backListenter = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SettingsFirstActivity.this.finish();
			}
		};
		
		titleBar.setLeftOperationImg(R.drawable.com_navtop_return_img, backListenter);
	}

}
