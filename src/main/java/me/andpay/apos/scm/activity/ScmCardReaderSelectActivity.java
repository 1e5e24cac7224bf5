package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.scm.event.SelectCardreaderEventExpandController;
import me.andpay.apos.scm.event.SelectTypeController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 刷卡器类型选择：默认列出前两类，"更多刷卡器类型"展开第三、四类
 */
@ContentView(R.layout.scm_cardreader_select_layout)
public class ScmCardReaderSelectActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SelectTypeController.class)
	@InjectView(R.id.scm_cardreader_type_lay_one)
	public View scm_cardreader_type_lay_one;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SelectTypeController.class)
	@InjectView(R.id.scm_cardreader_type_lay_two)
	public View scm_cardreader_type_lay_two;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SelectTypeController.class)
	@InjectView(R.id.scm_cardreader_type_lay_three)
	public View scm_cardreader_type_lay_three;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SelectTypeController.class)
	@InjectView(R.id.scm_cardreader_type_lay_four)
	public View scm_cardreader_type_lay_four;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = SelectCardreaderEventExpandController.class)
	@InjectView(R.id.scm_selcet_expand_tv)
	public TextView scm_selcet_expand_tv;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("选择刷卡器");
		titleBar.setLeftOperationBack("返回", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
