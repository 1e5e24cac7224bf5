/*
 * Shows a merchant's orders in two tabs, unpaid and paid, and loads them asynchronously through
 * the "/opm/queryOrder.action" event. While a load is pending, or when there is no data or a
 * network error, a shared panel replaces the list. queryAll starts from a fresh condition form,
 * and sendQueryForm stamps it with the current tab's status and sort key, submits it and shows
 * progress. The callback is handed this fragment so it can reach the public adapter, refresh
 * layout and show* methods. loadMoreData pages by moving id bounds on the adapter's stored form,
 * and statusSelectorButtonIndext is the tab state that changeStatus and changeStatusButton both
 * read.
 */
package me.andpay.apos.opm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.opm.adapter.OrderPayListAdapter;
import me.andpay.apos.opm.callback.impl.FragmentQueryOrderCallBackImpl;
import me.andpay.apos.opm.callback.impl.FragmentUpdateOrderDateCallbackImpl;
import me.andpay.apos.opm.event.FragmentOrderPayOperationController;
import me.andpay.apos.opm.event.FragmentQueryClickItemController;
import me.andpay.apos.opm.event.FragmentQueryOrderRefreshController;
import me.andpay.apos.opm.event.FragmentQueryStatusSelectorController;
import me.andpay.apos.opm.form.QueryOrderCondForm;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.flow.TiFlowControl;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.InjectView;

public class OrderPayListFragment extends AposBaseFragment {

    /**
     * Panel that takes the list's place while loading, when empty or after a network error; its
     * operation events go to FragmentOrderPayOperationController.
     */
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class,
            toEventController = FragmentOrderPayOperationController.class)
    @InjectView(R.id.com_common_getdata_layout)
    private TiCommonGetDataView com_common_getdata_layout;
    
    @InjectView(R.id.com_list_info_layout)
    View listInfoView;
    
    @InjectView(R.id.com_list_layout)
    View listView;
    
    @InjectView(R.id.com_list_count_layout)
    View countLayout;
    
    /**
     * Both tab buttons send their clicks to the same status selector controller.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = FragmentQueryStatusSelectorController.class)
    @InjectView(R.id.opm_order_haspay_btn)
    private Button hasPayButton;

    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = FragmentQueryStatusSelectorController.class)
    @InjectView(R.id.opm_order_nopay_btn)
    private Button noPayButton;

    /**
     * Row taps are routed to FragmentQueryClickItemController.
     */
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class,
            toEventController = FragmentQueryClickItemController.class)
    @InjectView(R.id.list_view)
    private ListView orderListView;

    @InjectView(R.id.opm_txn_list_count_tv)
    TextView countTextView;

    /**
     * Pull gestures are routed to FragmentQueryOrderRefreshController; queryAll re-enables both
     * pull directions on each full reload.
     */
    @EventDelegate(delegateClass = PullToRefreshLayout.IOperationListener.class,
            toEventController = FragmentQueryOrderRefreshController.class)
    @InjectView(R.id.pull_container)
    public PullToRefreshLayout refreshLayout;

    @Inject
    public TxnControl txnControl;
    
    @Inject
    public AposContext aposContext;
    
    @Inject
    private CardReaderManager cardReaderManager;

    @Inject
    private ScmCardReaderSetControl cardReaderSetControl;

    /**
     * 0, 未支付记录
     * 1，已经支付的记录
     */
    public Integer statusSelectorButtonIndext = 0;
    /**
     * loadMoreData and showListView dereference this, so it must be set before either runs; paging
     * reads its condition form and id bounds.
     */
    public OrderPayListAdapter orderPayListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                ViewGroup container,
                                Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View layoutView = inflater.inflate(R.layout.opm_orderpay_list_layout, container, false);
        return layoutView;
    }

    @Override
    public void doActivityCreated(Bundle savedInstanceState) {
        super.doActivityCreated(savedInstanceState);
        // The first load runs here, after doViewCreated has already initialised the refresh layout
        // and tab styles.
        queryAll();
    }

    @Override
    public void doViewCreated(View view, Bundle savedInstanceState) {
        super.doViewCreated(view, savedInstanceState);
        
        // The refresh layout is initialised before any query toggles its pull flags.
        refreshLayout.initView();
        changeStatusButton();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        // On each resume a reload happens only if a transaction flow left the "next_txn" marker
        // behind.
        fleshView();
    }

    private void fleshView() {
        // The "next_txn" attribute is a one-shot flag: it is removed before querying so later
        // resumes do not reload again.
        Object status = getAppContext().getAttribute("next_txn");
        if (status != null && status.toString().equals("next_txn")) {
            getAppContext().removeAttribute("next_txn");
            queryAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Index 0 highlights the left (unpaid) button and 1 the right (paid) button; any other value
     * leaves both styles as they were.
     */
    public void changeStatusButton() {
        if (statusSelectorButtonIndext == 0) {
            noPayButton.setBackgroundResource(R.drawable.com_navtop_tab_button_left_sel_img);
            hasPayButton.setBackgroundResource(R.drawable.com_navtop_tab_button_right_img);
            noPayButton.setTextColor(getResources().getColor(R.color.lam_button_entrue_col));
            hasPayButton.setTextColor(getResources().getColor(R.color.com_title_normal_col));
        }else if (statusSelectorButtonIndext == 1) {
            noPayButton.setBackgroundResource(R.drawable.com_navtop_tab_button_left_img);
            hasPayButton.setBackgroundResource(R.drawable.com_navtop_tab_button_right_sel_img);
            hasPayButton.setTextColor(getResources().getColor(R.color.lam_button_entrue_col));
            noPayButton.setTextColor(getResources().getColor(R.color.com_title_normal_col));
        }
    }

    /**
     * A new empty form carries no id bounds, so the list reloads from the start for the current
     * tab.
     */
    public void queryAll() {
        refreshLayout.setPullRefreshEnable(true);
        refreshLayout.setPullLoadEnable(true);
        QueryOrderCondForm form = new QueryOrderCondForm();
        sendQueryForm(form);
        changeStatusButton();

    }

    /**
     * The form is stamped with the tab's status and sort before submitting, and the same form
     * object goes to the callback; progress is shown after submit because the request is async.
     */
    public void sendQueryForm(QueryOrderCondForm form) {
        changeStatus(form);
        EventRequest request = generateSubmitRequest(this);
        request.getSubmitData().put("orderQueryForm", form);
        request.open("/opm/queryOrder.action", "queryOrderPay", EventRequest.Pattern.async);
        request.callBack(new FragmentQueryOrderCallBackImpl(this, form, cardReaderManager));
        request.submit();
        showProgress();
    }

    /**
     * Builds a paging request from the adapter's condition form, which must already carry a
     * status. For example, a pull-down on the unpaid tab (status "0") clears maxId, sets minId to
     * the adapter's getMinId() and sorts by "orderRecordId-".
     */
    public void loadMoreData(boolean isDownRefresh) {
        EventRequest request = generateSubmitRequest(this);
        request.open("/opm/queryOrder.action", "queryOrderPay", EventRequest.Pattern.async);
        QueryOrderCondForm cond = orderPayListAdapter.getQueryOrderCondForm();
        // Pull-down replaces the upper bound with a lower bound; pull-up does the reverse. The
        // unpaid tab uses order record ids and the paid tab uses txn ids.
        if (isDownRefresh) {
            if (cond.getStatus().equals("0")) {
                cond.setMaxId(null);
                cond.setMinId(orderPayListAdapter.getMinId());
                cond.setOrders("orderRecordId-");
            }else{
                cond.setMaxTxnId(null);
                cond.setMinTxnId(orderPayListAdapter.getMinTxnId());
                cond.setOrders("txnId-");
            }
        }else{
            if (cond.getStatus().equals("0")) {
                cond.setMinId(null);
                cond.setMaxId(orderPayListAdapter.getMaxId());
                cond.setOrders("orderRecordId-");
            }else{
                cond.setMinTxnId(null);
                cond.setMaxTxnId(orderPayListAdapter.getMaxTxnId());
                cond.setOrders("txnId-");
            }
        }
        // Page size is the shared TqmProvider.TQM_CONST_MAX_COUNTS constant.
        request.getSubmitData().put("counts", TqmProvider.TQM_CONST_MAX_COUNTS);
        request.getSubmitData().put("orderQueryForm", orderPayListAdapter.getQueryOrderCondForm());
        // The callback receives the pull direction together with the fragment.
        request.callBack(new FragmentUpdateOrderDateCallbackImpl(this, isDownRefresh));
        request.submit();
    }

    /**
     * Tab 0 maps to status "0" sorted by "orderRecordId-", and tab 1 to status "1" sorted by
     * "txnId-". Any other index leaves the form unchanged.
     */
    public void changeStatus(QueryOrderCondForm form){
        if (statusSelectorButtonIndext == 0) {
            form.setStatus("0");
            form.setOrders("orderRecordId-");
        }else if (statusSelectorButtonIndext == 1){
            form.setStatus("1");
            form.setOrders("txnId-");
        }
    }

    /**
     * String concatenation renders the number; a null count is shown as "null".
     */
    public void resetCountTvTitle(Integer count){
        countTextView.setText(count + "");
    }

    /**
     * showProgress, showNoData and showNetError share one pattern: hide the list header and list,
     * show the panel, and pick one of its views.
     */
    public void showProgress(){
        listInfoView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showProgressView();
    }

    public void showNoData(){
        listInfoView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showNoDataView();
    }

    public void showNetError(){
        listInfoView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showNetErrorView();
    }

    /**
     * Reverses the panel swap and refreshes the count label from the adapter's current item count.
     */
    public void showListView(){
        listInfoView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        com_common_getdata_layout.setVisibility(View.GONE);
        resetCountTvTitle(orderPayListAdapter.getCount());
    }

    /**
     * Starts the card reader setup flow; its context data is attached after startFlow.
     */
    public void gotoDeviceSet(){
        TiFlowControl control = TiFlowControlImpl.instanceControl();
        control.startFlow(this.getActivity(), "scm_cardreader_set_flow");
        control.setFlowContextData(cardReaderSetControl.init());
     }
}
