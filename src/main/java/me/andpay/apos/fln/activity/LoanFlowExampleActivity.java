/*
 * Shows a fixed list of loan-flow example entries. On creation the title bar gets its title and a
 * back button that closes the screen. The example data comes from the mock DataGenerateFactory, is
 * wrapped in a LoanFlowExampleAdapter and is attached to the injected list view. Both init steps
 * read the injected views, so they run only from doCreate, after the superclass call.
 */
package me.andpay.apos.fln.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.fln.adapter.LoanFlowExampleAdapter;
import me.andpay.apos.fln.mock.DataGenerateFactory;
import me.andpay.apos.fln.model.LoanFlowExample;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 闪电贷 - 放款流程示例说明页面Activity
 */
@ContentView(R.layout.fln_loan_flow_example_layout)
public class LoanFlowExampleActivity extends AposSingleActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.fln_loan_flow_example_list)
	private ListView loanFlowExampleListView;

	private LoanFlowExampleAdapter loanFlowExampleAdapter;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
		initData();
	}
	
	private void initTitleBar() {
		
		// The real click handler only closes this screen; the OnPublishEventClickListener wrapper
		// pairs it with an event name and this class name.
		OnPublishEventClickListener.OnRealClickListener backReal = new OnPublishEventClickListener.OnRealClickListener() {

			@Override
			public void doClick(View v) {
				finish();
			}
		};
		OnPublishEventClickListener backBtnListner = new OnPublishEventClickListener(
				"fln_loan_example_backBtn", this.getClass().getName(), backReal);
		
		titleBar.setTitle(getResources().getString(
				R.string.fln_loan_flow_example_title_str));
		titleBar.setLeftOperationBack("返回", backBtnListner);
	}
	
	private void initData() {
		
		List<LoanFlowExample> loanFlowExamples = DataGenerateFactory.getLoanFlowExamples();
		
		// The adapter gets the list view as well as the data, so it is built only after injection
		// has filled loanFlowExampleListView.
		loanFlowExampleAdapter = new LoanFlowExampleAdapter(this, loanFlowExamples, loanFlowExampleListView);
		
		loanFlowExampleListView.setAdapter(loanFlowExampleAdapter);
		
	}

	/**
	 * Only delegates to the parent; no refresh happens on resume, so the list keeps the data
	 * loaded in doCreate.
	 */
	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
	}

}
