/*
 * Lists coupons whose status is "0" or "1", newest issue time first, and opens the usage history
 * from the title bar's right button. queryAll resets the list, shows progress and asks
 * CouponAction for the first ten records through CouponQueryCallbackImpl. loadMoreData asks for
 * later pages through CouponRefreshCallbackImpl. Item clicks go to CouponCommonItemClickController
 * after the login and real-name validators run. Pull and retry events go to the refresh and
 * operation controllers. The empty and data views also record in the app context whether any
 * coupons were shown.
 */
package me.andpay.apos.cp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import me.andpay.ac.term.api.cw.QueryCouponInfoCond;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.common.validator.RealNameValidator;
import me.andpay.apos.cp.CpProvider;
import me.andpay.apos.cp.action.CouponAction;
import me.andpay.apos.cp.adapter.CouponListAdapter;
import me.andpay.apos.cp.callback.impl.CouponQueryCallbackImpl;
import me.andpay.apos.cp.callback.impl.CouponRefreshCallbackImpl;
import me.andpay.apos.cp.event.CouponCommonItemClickController;
import me.andpay.apos.cp.event.CouponOperationController;
import me.andpay.apos.cp.event.CouponRefreshController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.cp_coupon_list_layout)
public class CouponListActivity extends AposBaseActivity {
	/**
	 * The click controller is reached only after LoginValidator and RealNameValidator run on each
	 * click.
	 */
	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class,
			toEventController = CouponCommonItemClickController.class,
			validators = {LoginValidator.class,
			RealNameValidator.class})
	@InjectView(R.id.list_view)
	private TiSectionListView list_view;

	@EventDelegate(delegateClass = PullToRefreshLayout.IOperationListener.class, toEventController = CouponRefreshController.class)
	@InjectView(R.id.pull_container)
	private PullToRefreshLayout pull_container;

	@EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = CouponOperationController.class)
	@InjectView(R.id.com_common_getdata_layout)
	private TiCommonGetDataView mGetDataLayout;

	/**
	 * Exposed through Lombok accessors, so code outside this class can set and read the list's
	 * adapter.
	 */
	@Getter
	@Setter
	private CouponListAdapter adapter;

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.com_list_layout)
	private View com_list_view;

	@Override
	public void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);

		initTitleBar();
		// Initialised before queryAll, which changes the container's scroll and pull settings.
		pull_container.initView();

		queryAll();
	}

	private void initTitleBar() {
		View.OnClickListener clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				CouponListActivity.this.finish();
			}
		};
		titleBar.setLeftOperationBack("", clickListener);
		titleBar.setTitle(getResources().getString(R.string.scm_main_red_packet_str));

		View.OnClickListener rightListener = new View.OnClickListener() {
			public void onClick(View v) {
				// The history activity's name is turned into an intent action through IntentUtil,
				// so the screen is started by name rather than by class.
				Intent intent = new Intent(IntentUtil.convertAction(CouponListActivity.this, CpProvider.COUPON_HISTORY_LIST_ACTIVITY));
				CouponListActivity.this.startActivity(intent);
			}
		};

		titleBar.setRightOperationTv("使用记录", rightListener);
	}


	/**
	 * Resets the list to the top, shows progress and asks for the first ten records.
	 */
	public void queryAll() {
		initListView();
		showProcessView();
		queryCoupons(0, CpProvider.MAX_COUPON_QUERY_RECORD, new CouponQueryCallbackImpl(this));
	}

	/**
	 * Private here, unlike the history screen; outside code can page only through loadMoreData.
	 * The status set "0" and "1" is what separates this list from the history list.
	 */
	private void queryCoupons(Integer skip, Integer limit, AfterProcessWithErrorHandler handler) {
		QueryCouponInfoCond cond = new QueryCouponInfoCond();
		Set<String> statuses = new HashSet<String>();
		statuses.add("1");
		statuses.add("0");
		cond.setStatuses(statuses);
		cond.setOrders("issueTime-");

		EventRequest request = generateSubmitRequest(this);

		request.open(CouponAction.DOMAIN, CouponAction.QUERT_COUPONS, EventRequest.Pattern.async);
		request.callBack(handler);


		// These keys must match the ones queryCouponInfos reads, or it falls back to skip 0 and
		// limit 10.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(CouponAction.QUERY_COUPON_COND, cond);
		params.put(CouponAction.RECORD_SKIP_KEY, skip);
		params.put(CouponAction.RECORD_LEN_LIMIT_KEY, limit);

		request.submit(params);
	}

	public void loadMoreData(Integer skip, Integer limit) {
		// The offset comes from the caller; skip 10 with limit 10 asks for the second page.
		queryCoupons(skip, limit, new CouponRefreshCallbackImpl(this, false));
	}

	private void initListView() {
		pull_container.scrollTo(0, 0);
		pull_container.setPullRefreshEnable(false);
		pull_container.setPullLoadEnable(true);
	}

	public void showNoDataView() {
		// Records false in the app context under "my_coupon_sign" when nothing is shown.
		this.getAppContext().setAttribute("my_coupon_sign", false);
		com_list_view.setVisibility(View.GONE);
		mGetDataLayout.setVisibility(View.VISIBLE);
		mGetDataLayout.showNoDataView();
	}

	public void showProcessView() {
		// Progress and network error hide the list but leave "my_coupon_sign" unchanged.
		com_list_view.setVisibility(View.GONE);
		mGetDataLayout.setVisibility(View.VISIBLE);
		mGetDataLayout.showProgressView();
	}

	public void showNetErrorView() {
		com_list_view.setVisibility(View.GONE);
		mGetDataLayout.setVisibility(View.VISIBLE);
		mGetDataLayout.showNetErrorView();
	}

	public void showDataView() {
		// Records true under "my_coupon_sign" whenever the list is shown.
		this.getAppContext().setAttribute("my_coupon_sign", true);
		com_list_view.setVisibility(View.VISIBLE);
		mGetDataLayout.setVisibility(View.GONE);
	}

	/**
	 * Returns the pull container so outside code can end its loading state after a page arrives.
	 */
	public PullToRefreshLayout getRefreshView() {
		return pull_container;
	}

}
