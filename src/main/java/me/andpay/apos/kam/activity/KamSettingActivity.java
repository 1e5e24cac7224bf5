/*
 * A settings screen with a back-only title bar that, once created, sends one async
 * "queryCategoryDicts" request to "/kam/categoryDict.action". A callback given this activity
 * handles the result.
 */
package me.andpay.apos.kam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.kam.callback.impl.QueryCategoryDictAfterProcessHandler;
import me.andpay.timobileframework.mvc.EventRequest;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.kam_setting_layout)
public class KamSettingActivity extends AposBaseActivity {
	@InjectView(R.id.com_titlebar)
	private TiTitleBar tiTitleBar;
	@InjectView(R.id.kam_setting_list)
	private ListView listView;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		queryAll();
	}

	private void initTitleBar() {
		View.OnClickListener mLeftListener =  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KamSettingActivity.this.finish();
			}
		};
		tiTitleBar.setTitle("设置");
		tiTitleBar.setLeftOperationBack("返回",mLeftListener);
	}
	
	/**
	 * Sent once from doCreate with no submit data; the callback receives the activity, which can
	 * fill the injected listView.
	 */
	public void queryAll() {
		EventRequest eventRequest = this.generateSubmitRequest(this);
		eventRequest.open("/kam/categoryDict.action", "queryCategoryDicts", EventRequest.Pattern.async);
		eventRequest.callBack(new QueryCategoryDictAfterProcessHandler(this));
		eventRequest.submit();
    }
}
