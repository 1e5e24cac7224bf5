/*
 * Lists coupons whose status is "2" or "4", newest issue time first, in a pull container that
 * allows loading more but not pull-to-refresh. queryAll resets the list, shows progress and asks
 * CouponAction for the first ten records through CouponQueryCallbackImpl. loadMoreData asks for a
 * later page through CouponRefreshCallbackImpl. Pull and retry events on the layouts are passed to
 * CouponRefreshController and CouponOperationController. The adapter is exposed through Lombok
 * accessors, so code outside this class can set and read it.
 */
package me.andpay.apos.cp.activity;

import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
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
import me.andpay.apos.cp.CpProvider;
import me.andpay.apos.cp.action.CouponAction;
import me.andpay.apos.cp.adapter.CouponHistoryListAdapter;
import me.andpay.apos.cp.callback.impl.CouponQueryCallbackImpl;
import me.andpay.apos.cp.callback.impl.CouponRefreshCallbackImpl;
import me.andpay.apos.cp.event.CouponOperationController;
import me.andpay.apos.cp.event.CouponRefreshController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.cp_coupon_history_list_layout)
public class CouponHistoryListActivity extends AposBaseActivity {

  @EventDelegate(delegateClass = PullToRefreshLayout.IOperationListener.class,
                 toEventController = CouponRefreshController.class)
  @InjectView(R.id.pull_container)
  private PullToRefreshLayout pull_container;

  @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,
                 toEventController = CouponOperationController.class)
  @InjectView(R.id.com_common_getdata_layout)
  private TiCommonGetDataView mGetDataLayout;

  @InjectView(R.id.list_view)
  private TiSectionListView  list_view;

  @InjectView(R.id.com_titlebar)
  private TiTitleBar         titleBar;

  @InjectView(R.id.com_list_layout)
  private View               com_list_view;

  @Getter
  @Setter
  private CouponHistoryListAdapter adapter;

  @Override
  public void doCreate(Bundle savedInstanceState) {
    super.doCreate(savedInstanceState);

    initTitleBar();
    // The pull container is initialised before queryAll, whose initListView changes its scroll and
    // pull settings.
    pull_container.initView();

    queryAll();

  }

  private void initTitleBar() {
    View.OnClickListener back_Listener = new View.OnClickListener() {
      public void onClick(View v) {
        finish();
      }
    };
    titleBar.setLeftOperationBack("", back_Listener);
    titleBar.setTitle("使用记录");

  }

  /**
   * initListView runs first, so a repeated query starts from the top with only load-more enabled.
   */
  public void queryAll() {
    initListView();
    showProcessView();
    queryCoupons(0, CpProvider.MAX_COUPON_QUERY_RECORD, new CouponQueryCallbackImpl(this));
  }

  /**
   * Public so other classes can send a page request with their own callback. The skip and limit
   * values are passed to CouponAction unchanged under its paging keys.
   */
  public void queryCoupons(Integer skip, Integer limit, AfterProcessWithErrorHandler handler) {

    EventRequest request = generateSubmitRequest(this);

    request.open(CouponAction.DOMAIN, CouponAction.QUERT_COUPONS, EventRequest.Pattern.async);
    request.callBack(handler);

    QueryCouponInfoCond cond = new QueryCouponInfoCond();
    Set<String> statuses = new HashSet<String>();
    // Only these two status codes are requested; CouponListActivity asks for "0" and "1" instead.
    statuses.add("2");
    statuses.add("4");

    cond.setStatuses(statuses);
    // Passed to the service as the sort order on issue time.
    cond.setOrders("issueTime-");

    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put(CouponAction.QUERY_COUPON_COND, cond);
    params.put(CouponAction.RECORD_SKIP_KEY, skip);
    params.put(CouponAction.RECORD_LEN_LIMIT_KEY, limit);

    request.submit(params);
  }

  public void loadMoreData(Integer skip, Integer limit) {
    // The caller chooses the offset; for example, after ten rows, skip 10 and limit 10 ask for the
    // next ten. The refresh callback is built with false.
    queryCoupons(skip, limit, new CouponRefreshCallbackImpl(this, false));
  }

  private void initListView() {
    // Scrolls back to the top before the pull modes are set.
    pull_container.scrollTo(0, 0);
    pull_container.setPullRefreshEnable(false);
    pull_container.setPullLoadEnable(true);
  }

  public void showNoDataView() {
    // Each show* method shows either the list layout or the shared status layout, never both.
    com_list_view.setVisibility(View.GONE);
    mGetDataLayout.setVisibility(View.VISIBLE);
    mGetDataLayout.showNoDataView();
  }

  public void showProcessView() {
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
    com_list_view.setVisibility(View.VISIBLE);
    mGetDataLayout.setVisibility(View.GONE);
  }

  /**
   * Gives outside code the pull container, so it can change the pull state after a load.
   */
  public PullToRefreshLayout getRefreshView() {
    return pull_container;
  }

}
