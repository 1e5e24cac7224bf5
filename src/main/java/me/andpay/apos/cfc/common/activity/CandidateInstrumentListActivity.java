/*
 * Screen that fetches and lists the candidate wealth-window instruments the user can add. doCreate
 * sets up the title bar, the search hint and the network-help text, attaches an adapter over an
 * empty list, then immediately requests the candidates asynchronously while showing the progress
 * panel. `GetCandidateInstrumentListCallbackImpl` receives this activity, whose public `show*`
 * methods and `getAdapter` expose the panel switching and the list data. The list, progress,
 * network-error and no-data panels share the screen, and each `show*` method sets which ones are
 * visible. Item clicks and error-panel clicks are routed to
 * `CandidateInstrumentListEventController`.
 */
package me.andpay.apos.cfc.common.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.CopyOnWriteArrayList;

import me.andpay.apos.R;
import me.andpay.apos.cfc.common.adapter.InstrumentListAdapter;
import me.andpay.apos.cfc.common.callback.impl.GetCandidateInstrumentListCallbackImpl;
import me.andpay.apos.cfc.common.event.CandidateInstrumentListEventController;
import me.andpay.apos.cmview.TiSearchBar;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.fwm_candidate_instrument_list_layout)
public class CandidateInstrumentListActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.com_searchbar)
	private TiSearchBar searchBar;
	
	/**
	 * Public so the event controller and callback can reach it; item clicks go to the event
	 * controller.
	 */
	@EventDelegate(delegateClass = OnItemClickListener.class, toEventController = CandidateInstrumentListEventController.class)
	@InjectView(R.id.fwm_added_instrument_list)
	public ListView candidatedInstrumentList;

	@InjectView(R.id.com_net_error_enum_tv1)
	private TextView com_net_error_enum_tv1;

	@InjectView(R.id.com_net_error_enum_tv2)
	private TextView com_net_error_enum_tv2;

	@InjectView(R.id.com_progressing_layout)
	private View com_progress_layout;
	
	@InjectView(R.id.com_no_instrument_layout)
    private View no_data_layout;

	/**
	 * Clicks on the network-error panel are sent to the event controller, and loadInstrumentModel
	 * is public so the request can be issued again from there.
	 */
	@EventDelegate(delegateClass = OnClickListener.class, toEventController = CandidateInstrumentListEventController.class, isPassFastClick = true)
	@InjectView(R.id.com_net_error_layout)
	private View com_net_error_layout;

	private InstrumentListAdapter adapter;

	protected void doCreate(Bundle savedInstanceState) {

		super.doCreate(savedInstanceState);

		this.initTitleBar();

		this.searchBar.setPreSearchText("搜索财富窗");
	
		// The adapter is attached before the request is sent, so it is already in place when the
		// async response arrives; the copy-on-write list lets it be read while being replaced.
		adapter = new InstrumentListAdapter(this, new CopyOnWriteArrayList<>());
		this.candidatedInstrumentList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		// The list is requested as soon as the screen opens.
		this.loadInstrumentModel();
	}

	private void initTitleBar() {
		OnClickListener backListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				CandidateInstrumentListActivity.this.finish();
			}
		};

		this.titleBar.setTitle("添加财富窗");
		this.titleBar.setLeftOperationBack("返回", backListener);

		// Html.fromHtml renders the bold step headings in the two network-help lines.
		com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
		com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
	}
	
	/**
	 * The request goes to the requestCandidateList method of the action; submit returns without
	 * waiting, so the progress panel is shown while the response is pending.
	 */
	public void loadInstrumentModel() {
		EventRequest eventRequest = generateSubmitRequest(this);
		eventRequest.open("/cfc/attionInstrument.action", "requestCandidateList", EventRequest.Pattern.async);
		eventRequest.callBack(new GetCandidateInstrumentListCallbackImpl(this));
		eventRequest.submit();
		
		this.showProgressView();
	}
	
	/**
	 * The only method that touches no_data_layout; the other show methods leave its visibility as
	 * it is.
	 */
	public void showNoDataView() {
		this.candidatedInstrumentList.setVisibility(View.GONE);
		this.com_progress_layout.setVisibility(View.GONE);
		this.com_net_error_layout.setVisibility(View.GONE);
		this.no_data_layout.setVisibility(View.VISIBLE);
	}
	
	public void showListView() {
		this.candidatedInstrumentList.setVisibility(View.VISIBLE);
		this.com_progress_layout.setVisibility(View.GONE);
		this.com_net_error_layout.setVisibility(View.GONE);
	}

	public void showProgressView() {
		this.candidatedInstrumentList.setVisibility(View.GONE);
		this.com_net_error_layout.setVisibility(View.GONE);
		this.com_progress_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the error panel with the two help lines set in initTitleBar.
	 */
	public void showNetErrorView() {
		this.com_net_error_layout.setVisibility(View.VISIBLE);
		this.candidatedInstrumentList.setVisibility(View.GONE);
		this.com_progress_layout.setVisibility(View.GONE);
	}

	/**
	 * Exposed so the callback and controller can reach the list data behind the ListView.
	 */
	public InstrumentListAdapter getAdapter() {
		return adapter;
	}
	
}
