/*
 * Shows a bank picker that groups banks by the first letter of their pinyin, with hot banks first,
 * in a list with an alphabet side bar. The starting intent sets the list type, the service type
 * and, optionally, a serialized repayment bank set. When such a set is present, its banks are
 * shown directly. Otherwise the banks are fetched asynchronously by type, and callbacks call
 * showDistrictList or showNetErrorView. showDistrictList builds the grouped pairs on a background
 * task, then installs the adapter. The four show*View methods switch the screen between list,
 * progress, no-data and network-error states.
 */
package me.andpay.apos.common.activity;

import android.os.Bundle;
import android.text.Html;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.vas.txn.model.repay.RepayBankOfSameDueDate;
import me.andpay.ac.term.api.vas.txn.model.transfer.QueryVasTransferBankCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.R;
import me.andpay.apos.cmview.SideBar;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.adapter.BankListAdapter;
import me.andpay.apos.common.callback.impl.RequestBankListCallbackImpl;
import me.andpay.apos.common.event.SelectBankEventControl;
import me.andpay.apos.common.event.SelectBankSideBarEventControl;
import me.andpay.apos.seb.callback.impl.SelfOpenUtilCallbackImpl;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.common.AsyncTask;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.util.BeanUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 银行列表页面
 */
@ContentView(R.layout.com_select_bank_layout)
public class BankListActivity extends AposSingleActivity {

	/**
	 * Taps on the no-data view are routed to SelectBankEventControl, with fast repeated clicks
	 * filtered out.
	 */
	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = SelectBankEventControl.class)
	@InjectView(R.id.com_no_data_layout)
	public View noDataView;
	@InjectView(R.id.com_select_bank_top_tv)
	public TextView com_select_bank_top_tv;
	@InjectView(R.id.com_select_bank_titlebar)
	public TiTitleBar titleBar;

	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = SelectBankEventControl.class)
	@InjectView(R.id.com_net_error_layout)
	public View netErrorView;

	/**
	 * 银行列表展示
	 */
	@EventDelegateArray({
			// Item clicks and scroll events on the list are both sent to SelectBankEventControl
			// without form-bean binding.
			@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, isNeedFormBean = false, type = EventDelegate.DelegateType.eventController, toEventController = SelectBankEventControl.class),
			@EventDelegate(delegateClass = AbsListView.OnScrollListener.class, isNeedFormBean = false, type = EventDelegate.DelegateType.eventController, toEventController = SelectBankEventControl.class) })
	@InjectView(R.id.com_select_bank_list)
	public ListView sortListView;
	/**
	 * Letter touches on the side bar go to SelectBankSideBarEventControl through its
	 * setOnTouchingLetterChangedListener method.
	 */
	@EventDelegate(delegate = "setOnTouchingLetterChangedListener", delegateClass = SideBar.OnTouchingLetterChangedListener.class, type = EventDelegate.DelegateType.eventController, isNeedFormBean = false, toEventController = SelectBankSideBarEventControl.class )
	@InjectView(R.id.com_select_bank_sidebar)
	public SideBar sideBar;

	/**
	 * 刚开始显示字母提示框
	 */
	@InjectView(R.id.com_select_bank_indicate_layout)
	public LinearLayout indicateLayout;
	/**
	 * 提示框的字母
	 */
	@InjectView(R.id.com_select_bank_indicate_text)
	public TextView indicateText;
	/**
	 * 进度条
	 */
	@InjectView(R.id.com_progressing_layout)
	public View processView;
	public int lastFirstVisibleItem = -1;
	public RepayBankOfSameDueDate repayBank;
	/**
	 * Written by PerpareDataTask on its background thread and read in onPostExecute; each entry
	 * pairs a section tag with one bank.
	 */
	public List<Pair<String,VasBank>> perpareBankList;
	public BankListAdapter adapter;
	@Inject
	private DispatchCenter center;
	@Inject
	private TiApplication tiApplication;
	/**
	 * Stays -1 unless the intent carries "paraServiceType"; it is sent with the self-open bank
	 * query.
	 */
	private int serviceType = -1;
	
	/**
	 * initData overwrites this with the "bankListType" extra whenever the intent has extras. If
	 * that key is absent it becomes null, which falls through to the self-open query and the
	 * default title.
	 */
	public String type = "transfer";
	

	/**
	 * Read from the intent with a default of true; a serialized repayment set is decoded only when
	 * this is false.
	 */
	public boolean isEnabled = true;

	public static final String IS_CLICKABLE = "isClickable";

	@InjectView(R.id.com_net_error_enum_tv1)
	private TextView com_net_error_enum_tv1;

	@InjectView(R.id.com_net_error_enum_tv2)
	private TextView com_net_error_enum_tv2;

	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);

		setStatusBar(R.color.common_background_1);
		
		// initData must run before initTitleBar, because the title text and title-bar style depend
		// on type and the service-type extra.
		initData();
		
		initTitleBar();
		// A decoded repayment set bypasses any network query; its optional instructions are shown
		// above the list, or the banner is hidden.
		if (repayBank != null && repayBank.getBankList() != null) {
			showProgressView();
			if (StringUtil.isEmpty(repayBank.getInstructions())) {
				com_select_bank_top_tv.setVisibility(View.GONE);
			} else {
				com_select_bank_top_tv.setVisibility(View.VISIBLE);
				com_select_bank_top_tv.setText(repayBank.getInstructions());
			}
			showDistrictList(repayBank.getBankList());
		} else {
			// Only "transfer" and "repayment" have dedicated queries; any other value, including
			// null, loads the self-open bank list.
			if ("transfer".equals(type)) {
				queryAllTransferBank();
			} else if ("repayment".equals(type)) {
				queryAllRepaymentBank();
			} else {
				querySelfOpenBanks();
			}
		}
	}

	private void initTitleBar() {
		OnPublishEventClickListener onClick = new OnPublishEventClickListener("goBack", getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
			@Override
			public void doClick(View v) {
				// Stays empty when the activity is not in a flow, so the equals checks below fall
				// through to finish().
				String childFlowName = "";
				if(TiFlowControlImpl.instanceControl() != null && getControl().isInFlow()) {
					 childFlowName = TiFlowControlImpl.instanceControl()
							.getCurrentFlowName();
				}

				// Inside these two flows, back returns to the previous flow step instead of just
				// closing; onKeyDown applies the same rule to the hardware back key.
				if (childFlowName.equals("seb_expand_real_name_certification_flow")
						|| childFlowName.equals("scm_change_settlement_account_flow")) {
					TiFlowControlImpl.instanceControl().previousSetup(
							BankListActivity.this);
				} else {
					finish();
				}
			}
		});
		if("transfer".equals(type)){
			titleBar.setTitle("选择银行");
		}else if("repayment".equals(type)){
			titleBar.setTitle("支持的银行列表");
		}else{
			titleBar.setTitle("选择银行");
		}
		titleBar.setLeftOperationImg(
				R.drawable.com_navtop_close_img, onClick);
		if (getIntent() != null && getIntent().getExtras() != null) {
			if(getIntent().hasExtra("paraServiceType")){
				// The extra is parsed from a string, so a non-numeric value throws
				// NumberFormatException. Service type 1 switches to the light title bar with a
				// blue back icon.
				if(1 == Integer.parseInt(getIntent().getExtras().getString("paraServiceType"))){
					titleBar.setTitleBarBackground(R.color.common_background_1);
					titleBar.setTitleTextColor(getResources()
							.getColorStateList(R.color.common_text_4));
					titleBar.setLeftOperationImgBg(R.color.common_background_1);
					titleBar.setLeftOperationBack(R.drawable.com_back_blue_icon, onClick);
				}
			}
		}
		
		com_net_error_enum_tv1.setText(Html.fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
		com_net_error_enum_tv2.setText(Html.fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
	}

	private void initData() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			if(getIntent().hasExtra("paraServiceType")){
				serviceType = Integer.parseInt(getIntent().getExtras().getString("paraServiceType"));
			}
			type = getIntent().getExtras().getString("bankListType");

			isEnabled = getIntent().getExtras().getBoolean("isEnabled", true);

			// The repayment set arrives as JSON bytes and is decoded with Jackson into
			// RepayBankOfSameDueDate.
			byte[] bs = getIntent().getExtras().getByteArray("repayBank");
			if (isEnabled == false && bs != null) {
				repayBank = JacksonSerializer.newPrettySerializer()
						.deserialize(RepayBankOfSameDueDate.class, bs);
			}

		}
	}

	public void queryAllTransferBank() {
		EventRequest eventRequest = new AndroidEventRequest(center,
				tiApplication.getContextProvider());
		eventRequest.open("/common/bankList.action",
				"requestBankList", EventRequest.Pattern.async);
		eventRequest.callBack(new RequestBankListCallbackImpl(this));
		Map<String, Object> submitData = new HashMap<String, Object>();

		QueryVasTransferBankCond queryCond = new QueryVasTransferBankCond();
		submitData.put("queryCond", queryCond);
		// Requests one page starting at row 0 with at most 1000 banks; the offset is boxed as a
		// Long and the limit as an Integer.
		submitData.put("firstResult", 0l);
		submitData.put("maxResults", 1000);
		eventRequest.submit(submitData);
		showProgressView();
	}
	
	
	public void querySelfOpenBanks() {
		// Unlike the other two queries, this one is built by generateSubmitRequest and fills its
		// parameters through getSubmitData.
		EventRequest request = generateSubmitRequest(this);
		request.open("/seb/selfOpenUtil.action", "getSettleBankList",
				EventRequest.Pattern.async);
		request.callBack(new SelfOpenUtilCallbackImpl(this));

		// 参数
		request.getSubmitData().put("paraServiceType",
				Integer.valueOf(serviceType));
		// The list type string is also sent as the bank-set tag.
		request.getSubmitData().put("paraBankSetTag", type);
		request.submit();
		showProgressView();
	}
	
	/**
	 * Copies each BankInfo into a VasBank by matching properties, so self-open results go through
	 * the same grouping path as the other queries.
	 */
	public void onQuerySelfOpenBanksSuccess(List<BankInfo> list){
		List<VasBank> bankList = new ArrayList<VasBank>();
		for(BankInfo one: list){
			bankList.add(BeanUtils.copyProperties(VasBank.class, one));
		}
		showDistrictList(bankList);
	}

	public void queryAllRepaymentBank() {
		EventRequest eventRequest = new AndroidEventRequest(center,
				tiApplication.getContextProvider());
		eventRequest.open("/common/bankList.action",
				"requestRepaymentBankList", EventRequest.Pattern.async);
		eventRequest.callBack(new RequestBankListCallbackImpl(this));
		eventRequest.submit();
		showProgressView();
	}

	public void showDistrictList(List<VasBank> districtList) {
		// A null or empty list shows the no-data view, so PerpareDataTask and its read of item 0
		// never run on an empty list.
		if (districtList != null && districtList.size() != 0) {
			new PerpareDataTask(districtList).execute();
		} else {
			showNoDataView();
		}
	}

	/**
	 * Runs the grouping off the UI thread and touches views only in onPostExecute.
	 */
	private class PerpareDataTask extends AsyncTask<Void, Void, Boolean> {
		private List<VasBank> districtList;
		private PerpareDataTask(List<VasBank> districtList) {
			this.districtList = districtList;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			perpareBankList = perpareSourceList(districtList);
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				adapter = new BankListAdapter(BankListActivity.this,
						perpareBankList);
				sortListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// The indicator starts with the tag of the first row. That is "@" when any hot
				// bank exists, otherwise the lowest letter tag.
				indicateText.setText(adapter.getAlpha((Pair) adapter.getItem(0)));
				showListView();
			}
		}
	}

	/**
	 * Builds a flat list of (tag, bank) pairs in tag order, keeping input order within each tag.
	 * Hot banks appear twice: once under "@" and again under their own letter. Example: banks ICBC
	 * (hot, "G") and BOC ("Z") give [(@,ICBC), (G,ICBC), (Z,BOC)].
	 */
	private List<Pair<String,VasBank>> perpareSourceList(List<VasBank> allList) {
		List<Pair<String,VasBank>> source = new ArrayList<Pair<String,VasBank>>();
		Map<String, List<VasBank>> group = new HashMap<String, List<VasBank>>();
		// The "@" key is always present, even with an empty list. With no hot banks it just adds
		// no rows.
		group.put("@",getHotBankList(allList));
		for (VasBank bank : allList) {
			String tag = getTag(bank);
			if (group.containsKey(tag)) {
				group.get(tag).add(bank);
			} else {
				List<VasBank> banks = new ArrayList<VasBank>();
				banks.add(bank);
				group.put(tag, banks);
			}
		}
		List<String> tags = new ArrayList<String>(group.keySet());
		sortTag(tags);

		for (String tag : tags) {
			for (VasBank bank : group.get(tag)) {
				Pair<String,VasBank> one = new Pair<String,VasBank>(tag,bank);
				source.add(one);
			}
		}
		return source;
	}

	/**
	 * 
	 * @MethodName: getHotBankList
	 * @Description: 选出热门银行
	 */
	private List<VasBank> getHotBankList(List<VasBank> allBankList){
		List<VasBank> hotBankList = new ArrayList<VasBank>();
		for(VasBank bank:allBankList){
			if(bank.isHot()){
				hotBankList.add(bank);
			}
		}
		return hotBankList;
	}

	/**
	 * Plain String ordering. "@" sorts just before "A", so the hot group leads the letter groups,
	 * but any digit tag would sort ahead of it.
	 */
	private void sortTag(List<String> tags) {
		Collections.sort(tags, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				return lhs.compareTo(rhs);
			}
		});
	}

	public Object[] getSections() {
		return null;
	}

	public String getTag(VasBank bank) {
		// Pinyin must be non-null and non-empty after trimming, or substring throws. For example,
		// " zhongguo" gives "Z".
		return bank.getPinYin().trim().substring(0, 1).toUpperCase();
	}

	/**
	 * 控制视图显示
	 */
	public void showListView() {
		sortListView.setVisibility(View.VISIBLE);
		sideBar.setVisibility(View.VISIBLE);
		processView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
	}

	public void showProgressView() {
		sortListView.setVisibility(View.GONE);
		sideBar.setVisibility(View.GONE);
		processView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.GONE);
	}

	public void showNoDataView() {
		sortListView.setVisibility(View.GONE);
		sideBar.setVisibility(View.GONE);
		processView.setVisibility(View.GONE);
		noDataView.setVisibility(View.VISIBLE);
		netErrorView.setVisibility(View.GONE);
	}

	public void showNetErrorView() {
		sortListView.setVisibility(View.GONE);
		sideBar.setVisibility(View.GONE);
		processView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
		netErrorView.setVisibility(View.VISIBLE);
	}

	/**
	 * Android 返回按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the title-bar close button and consumes the back key in both cases; other keys
		// go to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			String childFlowName = "";
			if (TiFlowControlImpl.instanceControl() != null && getControl().isInFlow())
				childFlowName = TiFlowControlImpl.instanceControl()
						.getCurrentFlowName();
			if (childFlowName.equals("seb_expand_real_name_certification_flow")
					|| childFlowName.equals("scm_change_settlement_account_flow")) {
				TiFlowControlImpl.instanceControl().previousSetup(
						BankListActivity.this);
			} else {
				finish();
			}
			return true;

		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	
	
	/**
	 * Exposes the parsed service type, which is -1 when no extra was given.
	 */
	public int getServiceType(){
		return this.serviceType;
	}

}
