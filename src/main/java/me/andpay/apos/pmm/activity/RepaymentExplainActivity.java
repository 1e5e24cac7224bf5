/*
 * Loads and shows repayment instructions grouped by bank. doCreate sets up the title bar and a
 * tree view with a header, then queryAll submits an asynchronous "queryRepayBankInstructions"
 * request to "/pmm/repayment.action" and shows the progress panel. The result reaches
 * RepaymentExplainAfterProcessHandler. The public showListView, showNoDataView and
 * showNetErrorView methods switch between the shared loading/empty/error panel and the content
 * views. showListView walks the RepayBank list, and for each entry it appends a spacer, title or
 * key/value rows into titleLay, or fills the tree adapter, depending on which of its two
 * collections is null.
 */
package me.andpay.apos.pmm.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.vas.txn.model.repay.RepayBank;
import me.andpay.ac.term.api.vas.txn.model.repay.RepayBankOfSameDueDate;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.pmm.callback.impl.RepaymentExplainAfterProcessHandler;
import me.andpay.apos.pmm.event.RepaymentExplainOperationController;
import me.andpay.apos.pmm.treeview.TreeViewAdapter;
import me.andpay.apos.pmm.treeview.widget.TreeView;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.pmm_repayment_explain_layout)
public class RepaymentExplainActivity extends AposBaseActivity {

	/**
	 * The framework's delegate annotation hands events from this view's OperationListener to
	 * RepaymentExplainOperationController.
	 */
	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = RepaymentExplainOperationController.class)
	@InjectView(R.id.com_common_getdata_layout)
	public TiCommonGetDataView tiCommonGetDataView;

	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;

	@InjectView(R.id.pmm_bank_tree_view)
	private TreeView treeView;

	/**
	 * Created once in initTreeView; showTreeView later replaces its groups and children.
	 */
	private TreeViewAdapter treeViewAdapter;
	
	@InjectView(R.id.pmm_explain_title)
	public LinearLayout titleLay;
	
	/**
	 * Counts the TITLE_WITH_CONTENT sections appended so far, so that only the first one skips its
	 * leading spacer; it is never reset, so the count carries across calls to showListView.
	 */
	private int position;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);

		initTitleBar();
		
		initTreeView();
		
		queryAll();
	}

	private void initTitleBar() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RepaymentExplainActivity.this.finish();
			}
		};
		titleBar.setTitle("还款说明");
		titleBar.setLeftOperationBack("返回", listener);
	}

	private void initTreeView() {
		// Passing treeView as the parent with attachToRoot false gives the header layout params
		// from its parent without adding it; setHeaderView then installs it.
		View headerView = this.getLayoutInflater().inflate(R.layout.pmm_explain_list_head_view, treeView, false);
		treeView.setHeaderView(headerView);
		treeViewAdapter = new TreeViewAdapter(this, treeView);
		treeView.setAdapter(treeViewAdapter);
	}
	
	public void queryAll(){
		// The request runs asynchronously, so this method returns at once and the outcome is
		// delivered only through the callback handler.
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/pmm/repayment.action", "queryRepayBankInstructions",
				EventRequest.Pattern.async);
		eventRequest.callBack(new RepaymentExplainAfterProcessHandler(this));
		eventRequest.submit();

		this.showProgressView();
	}

	public void showProgressView() {
		tiCommonGetDataView.setVisibility(View.VISIBLE);
		treeView.setVisibility(View.GONE);
		titleLay.setVisibility(View.GONE);
		tiCommonGetDataView.showProgressView();
	}
	
	/**
	 * Views are appended to titleLay without clearing it first, so calling this twice adds a
	 * second copy of every section.
	 */
	public void showListView(List<RepayBank> repayBankInfos) {
		treeView.setVisibility(View.VISIBLE);
		titleLay.setVisibility(View.VISIBLE);
		tiCommonGetDataView.setVisibility(View.GONE);
		
		initTitleView(repayBankInfos);
		
	}
	
	private void initTitleView(List<RepayBank> repayBankInfos){
		for (RepayBank repayBank : repayBankInfos) {
			appendLayout(repayBank);
		}
	}
	
	private void appendLayout(RepayBank repayBank){
		// Which branch runs depends only on which of the bank's two collections are null; see
		// getViewType.
		ViewType viewType  = getViewType(repayBank);
		switch (viewType) {
		case TITLE_ONLY: 
			appendSpace();
			appendExplainTitle(repayBank);
			break;
		case TITLE_WITH_CONTENT: 
			// Incrementing before the test gives the first content section the value 1, so it gets
			// no spacer, and each later one gets a spacer.
			position ++;
			if(position != 1){
				appendSpace();
			}
			appendTitle(repayBank);
			appendContent(repayBank);
			break;
		case TREEVIEW: 
			appendSpace();
			appendExplainTitle(repayBank);
			showTreeView(repayBank);
			break;
		// An entry that carries both an info map and a bank list adds nothing.
		case OTHER: 
			break;
		default:
			break;
		}
	}
	
	private static enum ViewType{
		TITLE_ONLY,TITLE_WITH_CONTENT,TREEVIEW,OTHER,
	}
	/**
	 * Null info map and null list gives TITLE_ONLY, info map only gives TITLE_WITH_CONTENT, list
	 * only gives TREEVIEW, and both present gives OTHER.
	 */
	private ViewType getViewType(RepayBank repayBank){
		Map<String, String> repayBankInfos  = repayBank.getRepayBankInfos();
		List<RepayBankOfSameDueDate> bankList = repayBank.getBankList();
		if(repayBankInfos == null && bankList == null){
			return ViewType.TITLE_ONLY;
		}else if(repayBankInfos != null && bankList == null){
			return ViewType.TITLE_WITH_CONTENT;
		}else if(repayBankInfos == null && bankList != null){
			return ViewType.TREEVIEW;
		}else{
			return ViewType.OTHER;
		}
	}
	
	private void appendSpace(){
		// Inflating with a null parent discards the item layout's root layout params, so the view
		// is added to titleLay with default params.
		View view = LayoutInflater.from(this).inflate(R.layout.pmm_explain_item_space, null);
		titleLay.addView(view);
	}
	
	private void appendExplainTitle(RepayBank repayBank){
		// Section headings use the explain-title layout, and the headings of content blocks use
		// the content-title layout in appendTitle; both show getInstructions().
		RelativeLayout reLay = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pmm_explain_item_title, null);
		TextView titleView = (TextView)reLay.findViewById(R.id.pmm_explain_title_text);
		titleView.setText(repayBank.getInstructions());
		titleLay.addView(reLay);
	}
	private void appendTitle(RepayBank repayBank){
		RelativeLayout reLay = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.pmm_explain_item_content_title, null);
		TextView titleView = (TextView)reLay.findViewById(R.id.pmm_explain_content_title_text);
		titleView.setText(repayBank.getInstructions());
		titleLay.addView(reLay);
	}
	
	
	private void appendContent(RepayBank repayBank){
		LayoutInflater listContainer = LayoutInflater.from(this);
		Map<String, String> map = repayBank.getRepayBankInfos();
		// Adds one key/value row per entry, in the info map's own iteration order.
		Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, String> entry = iter.next();
			String key = entry.getKey();
			String value = entry.getValue();
			
			RelativeLayout reLay = (RelativeLayout) listContainer.inflate(R.layout.pmm_explain_item_content_content, null);
			TextView key_Tv = (TextView)reLay.findViewById(R.id.pmm_explain_content_content_key_text);
			TextView value_tv = (TextView)reLay.findViewById(R.id.pmm_explain_content_content_value_text);
			key_Tv.setText(key);
			value_tv.setText(value);
			titleLay.addView(reLay);
		} 
	}
	
	/**
	 * Each group is named by its instruction text, and the LinkedHashMap keeps the children lists
	 * in the same order as the groups. If two entries share an instruction, the group list holds
	 * it twice, but the map keeps only the later entry's banks.
	 */
	public void showTreeView(RepayBank repayBank) {
		List<RepayBankOfSameDueDate> vasMerchantBanks = repayBank.getBankList();
		List<String> groups = new ArrayList<String>();
		Map<String, List<VasBank>> children = new LinkedHashMap<String, List<VasBank>>();
		for(RepayBankOfSameDueDate vasMerchantBank :vasMerchantBanks){
			groups.add(vasMerchantBank.getInstructions());
			children.put(vasMerchantBank.getInstructions(), vasMerchantBank.getBankList());
		}
		treeViewAdapter.setmGroups(groups);
		treeViewAdapter.setmChildren(children);
		// Tells the tree to redraw with the newly set data.
		treeViewAdapter.notifyDataSetChanged();
	}

	public void showNoDataView() {
		tiCommonGetDataView.setVisibility(View.VISIBLE);
		treeView.setVisibility(View.GONE);
		titleLay.setVisibility(View.GONE);
		tiCommonGetDataView.showNoDataView();
	}

	/**
	 * Hides both the content views and shows the network-error state of the shared get-data panel,
	 * which is the same switch showNoDataView makes for the empty state.
	 */
	public void showNetErrorView() {
		tiCommonGetDataView.setVisibility(View.VISIBLE);
		treeView.setVisibility(View.GONE);
		titleLay.setVisibility(View.GONE);
		tiCommonGetDataView.showNetErrorView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
