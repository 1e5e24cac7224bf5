/*
 * Lists transactions for single T0 settlement, lets the user select them and shows the selected
 * total, then submits settlement. queryAll deserializes a QueryT0StlCondForm from the "txnids"
 * intent extra and sends it. The adapter is installed later through setAdapter, and loadMoreData
 * pages by narrowing the adapter's own form with transaction id bounds. Four panels (list,
 * progress, no data, network error) are shown one at a time, and the title-bar select-all button
 * is visible only with the list. Submission needs two calls in order: applySingleUsableT0StlInfo
 * stores txnOrders, which applySingleT0Stl later sends along with the form.
 */
package me.andpay.apos.cfc.rts.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.cfc.rts.adapter.T0StlSingleAdater;
import me.andpay.apos.cfc.rts.callback.impl.T0StlApplyCallbackImpl;
import me.andpay.apos.cfc.rts.callback.impl.T0StlSingleQueryCallbackImpl;
import me.andpay.apos.cfc.rts.callback.impl.T0StlSingleTxnUpdateCallbackHandler;
import me.andpay.apos.cfc.rts.event.T0StlSingleItemClickController;
import me.andpay.apos.cfc.rts.event.T0StlSingleTxnCommonClickController;
import me.andpay.apos.cfc.rts.event.T0StlSingleTxnRefreshController;
import me.andpay.apos.cfc.rts.form.QueryT0StlCondForm;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.animation.AmtIncreaseAnimation;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.stl_t0_single_layout)
public class T0StlSingleActivity extends AposBaseActivity {


    @InjectView(R.id.com_titlebar)
    public TiTitleBar titleBar;

    @InjectView(R.id.stl_t0_single_checkbox)
    public CheckBox stl_t0_single_checkbox;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = T0StlSingleTxnCommonClickController.class)
    @InjectView(R.id.stl_t0_single_submit_btn)
    private View stl_t0_single_submit_btn;

    /**
     * This view is looked up in the list header inflated in doCreate rather than injected, so it
     * is null until doCreate has run.
     */
    public TextView stl_t0_single_amt_tv;

    /**
     * Null until set through setAdapter; in that case loadMoreData only stops the spinner, and the
     * amount methods show zero.
     */
    public T0StlSingleAdater adapter;

    @InjectView(R.id.com_list_layout)
    private View com_list_view;

    @EventDelegate(delegateClass = PullToRefreshLayout.IOperationListener.class, toEventController = T0StlSingleTxnRefreshController.class)
    @InjectView(R.id.pull_container)
    public PullToRefreshLayout refresh_layout;

    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, isPassFastClick = true, toEventController = T0StlSingleItemClickController.class)
    @InjectView(R.id.list_view)
    private TiSectionListView list_view;

    @InjectView(R.id.com_progressing_layout)
    private View com_progress_layout;

    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = T0StlSingleTxnCommonClickController.class)
    @InjectView(R.id.com_no_data_layout)
    private View com_no_data_layout;

    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = T0StlSingleTxnCommonClickController.class)
    @InjectView(R.id.com_net_error_layout)
    private View com_net_error_layout;

    @InjectView(R.id.com_net_error_enum_tv1)
    private TextView com_net_error_enum_tv1;

    @InjectView(R.id.com_net_error_enum_tv2)
    private TextView com_net_error_enum_tv2;

    /**
     * Replaced on each apply call; it is made non-cancelable so the back key cannot dismiss it
     * while the request runs.
     */
    public CommonDialog dialog;
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = T0StlSingleTxnCommonClickController.class)
    @InjectView(R.id.stl_t0_single_checkbox_pre_tv)
    private View stl_t0_single_checkbox_pre_tv;

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = T0StlSingleTxnCommonClickController.class)
    @InjectView(R.id.stl_t0_single_checkbox_tv)
    private View stl_t0_single_checkbox_tv;
    /**
     * Set by applySingleUsableT0StlInfo and reused by applySingleT0Stl, so it is still null if the
     * latter runs first.
     */
    public List<TxnRecord> txnOrders;

    @InjectView(R.id.stl_t0_single_ptl_layout)
    public View stl_t0_single_ptl_layout;

    /**
     * Holds the last total shown in the header; showAboveListView compares against it to decide
     * whether to animate. new BigDecimal(0.0) is an exact zero.
     */
    public BigDecimal amt = new BigDecimal(0.0);

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);

        initTitleBar();
        refresh_layout.initView();

        // Inflated with no parent and added as a header before any adapter is set, which older
        // ListView versions require for addHeaderView.
        View headerView = LayoutInflater.from(this).inflate(R.layout.stl_t0_single_list_header, null);


        stl_t0_single_amt_tv = (TextView) headerView
                .findViewById(R.id.stl_t0_single_amt_tv);
        list_view.addHeaderView(headerView);

        queryAll();
    }

    private void initTitleBar() {
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        // Toggles on the adapter's current all-selected state; after the toggle, the label names
        // the opposite action.
        View.OnClickListener allSelectedListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.isAllSelected()) {
                    adapter.setAllUnSelected();
                    titleBar.setRightOperationTv("全选");
                    EventPublisherManager.getInstance()
                            .publishViewOnClickEvent(
                                    getClass().getName(),
                                    "t0_t0SinglePage_allUnSelectBtn");
                } else {
                    adapter.setAllSelected();
                    titleBar.setRightOperationTv("全不选");
                    EventPublisherManager.getInstance()
                            .publishViewOnClickEvent(
                                    getClass().getName(),
                                    "t0_t0SinglePage_allSelectBtn");
                }
                // 刷新视图
                showViews();
                // showViews above updates the total without animation and leaves amt unchanged;
                // this line then redraws the rows with their new check states.
                adapter.notifyDataSetChanged();
            }
        };

        titleBar.setTitle("即时到账");
        titleBar.setLeftOperationBack("返回", backListener);
        titleBar.setRightOperationTv("全不选", allSelectedListener);
        titleBar.setRightOperationTvColor(this.getResources().
                getColorStateList(R.color.button_text4_selector)); // 设置全选按钮颜色

        // Help text for the network-error panel; the bold headings are rendered through
        // Html.fromHtml.
        com_net_error_enum_tv1
                .setText(Html
                        .fromHtml("<B>1.无线网络：</B>打开手机“设置”-“WLAN”，并把“Wi-Fi”开关保持开启状态。"));
        com_net_error_enum_tv2
                .setText(Html
                        .fromHtml("<B>2.打开网络：</B>打开手机“设置”-“移动网络”，并把“移动数据”开关保持开启状态。"));
    }

    public void queryAll() {
        // Resets the pull container's scroll and re-enables both pull directions before a fresh
        // full query.
        refresh_layout.scrollTo(0, 0);
        refresh_layout.setPullRefreshEnable(true);
        refresh_layout.setPullLoadEnable(true);

        QueryT0StlCondForm t0StlCondForm = JacksonSerializer.
                newPrettySerializer().deserialize(QueryT0StlCondForm.class, getIntent().getByteArrayExtra("txnids"));
        sendQueryT0StlForm(t0StlCondForm);
    }

    public void sendQueryT0StlForm(QueryT0StlCondForm form) {
        EventRequest request = generateSubmitRequest(this);
        request.getSubmitData().put("t0StlQueryForm", form);
        request.open("/stl/t0stl.action", "querySingleT0TxnRecord",
                EventRequest.Pattern.async);
        T0StlSingleQueryCallbackImpl queryCallback = new T0StlSingleQueryCallbackImpl(
                this, form, false);
        request.callBack(queryCallback);
        request.submit();
        // Hides the list, including the select-all button, until the asynchronous result arrives.
        showProgressView();
    }

    /**
     * refFlag true is a pull-down refresh for newer records, and false loads older ones. With no
     * adapter yet, only the matching spinner is stopped.
     */
    public void loadMoreData(boolean refFlag) {
        EventRequest request = generateSubmitRequest(this);
        if (this.getAdapter() == null) {
            if (refFlag) {
                this.getRefresh_layout().stopRefresh();
            } else {
                this.getRefresh_layout().stopLoadMore();
            }
            return;
        }
        QueryT0StlCondForm form = this.getAdapter().getQueryT0StlCondForm();
        // The adapter's form is changed in place, so the bounds persist into later calls. Example:
        // rows with ids 101 to 150 give minTxnId 150 for a refresh, or maxTxnId 101 for a
        // load-more, with the other bound cleared.
        if (refFlag) {
            request
                    .open("/stl/t0stl.action", "querySingleT0TxnRecord",
                            EventRequest.Pattern.async);

            form.setMaxTxnId(null);
            form.setMinTxnId(this.getAdapter().getMaxTxnId());
        } else {
            request
                    .open("/stl/t0stl.action", "querySingleT0TxnRecord",
                            EventRequest.Pattern.async);

            form.setMinTxnId(null);
            form.setMaxTxnId(this.getAdapter().getMinTxnId());
        }

        // This is the same object as form above, so it carries the bounds just set.
        request.getSubmitData().put("t0StlQueryForm",
                this.getAdapter().getQueryT0StlCondForm());
        request.callBack(new T0StlSingleTxnUpdateCallbackHandler(this, refFlag));
        request.submit();
    }

    /**
     * Stores the selected orders in txnOrders for applySingleT0Stl, shows a blocking dialog and
     * sends the orders under "txnOrders". The callback is built with code 2 here, while
     * applySingleT0Stl uses 1.
     */
    public void applySingleUsableT0StlInfo(List<TxnRecord> txnOrders) {
        this.txnOrders = txnOrders;
        EventRequest request = generateSubmitRequest(this);
        request.open("/stl/t0stl.action", "applySingleUsableT0StlInfo",
                EventRequest.Pattern.async);

        dialog = new CommonDialog(this, getResources().getString(
                R.string.stl_singlegetting_str));
        dialog.setCancelable(false);
        dialog.show();

        request.callBack(new T0StlApplyCallbackImpl(this, 2));

        Map<String, Object> objs = new HashMap<String, Object>();
        objs.put("txnOrders", txnOrders);
        request.submit(objs);
    }

    /**
     * Sends the txnOrders saved by applySingleUsableT0StlInfo together with form, behind a new
     * non-cancelable dialog.
     */
    public void applySingleT0Stl(QueryT0StlCondForm form) {
        EventRequest request = generateSubmitRequest(this);
        request.open("/stl/t0stl.action", "applySingleT0Stl",
                EventRequest.Pattern.async);
        dialog = new CommonDialog(this, getResources().getString(
                R.string.stl_submiting_str));
        dialog.setCancelable(false);
        dialog.show();
        request.callBack(new T0StlApplyCallbackImpl(this, 1));
        Map<String, Object> objs = new HashMap<String, Object>();
        objs.put("txnOrders", txnOrders);
        objs.put("t0StlQueryForm", form);
        request.submit(objs);

    }



    /**
     * This is the only state that shows the select-all button; it also refreshes the header total,
     * possibly with animation.
     */
    public void showListView() {
        titleBar.setRightOperationTvVisiable(true);

        com_list_view.setVisibility(View.VISIBLE);
        com_progress_layout.setVisibility(View.GONE);
        com_no_data_layout.setVisibility(View.GONE);
        com_net_error_layout.setVisibility(View.GONE);
        showAboveListView();
    }

    /**
     * Each of the four show*View methods hides the other three panels, so exactly one panel is
     * visible.
     */
    public void showProgressView() {
        titleBar.setRightOperationTvVisiable(false);

        com_list_view.setVisibility(View.GONE);
        com_no_data_layout.setVisibility(View.GONE);
        com_net_error_layout.setVisibility(View.GONE);
        com_progress_layout.setVisibility(View.VISIBLE);
    }

    public void showNoDataView() {
        titleBar.setRightOperationTvVisiable(false);

        com_no_data_layout.setVisibility(View.VISIBLE);
        com_list_view.setVisibility(View.GONE);
        com_net_error_layout.setVisibility(View.GONE);
        com_progress_layout.setVisibility(View.GONE);
    }

    public void showNetErrorView() {
        titleBar.setRightOperationTvVisiable(false);

        com_net_error_layout.setVisibility(View.VISIBLE);
        com_no_data_layout.setVisibility(View.GONE);
        com_list_view.setVisibility(View.GONE);
        com_progress_layout.setVisibility(View.GONE);
    }


    /**
     * Example: with amt 0 and a selected total of 350.00, the header animates to 350.0 and amt
     * stores 350.00. A later call with 350.0 compares equal (compareTo ignores scale) and sets the
     * text directly.
     */
    private void showAboveListView() {
        BigDecimal amtTemp = new BigDecimal(0.0);
        if (adapter != null) {
            amtTemp = adapter.getSelectedAmt();
        }

        if (amt.compareTo(amtTemp) != 0) {
            startAnimation(stl_t0_single_amt_tv, amtTemp.doubleValue()); // 金额变化时播放数字滚动动画
            amt = amtTemp;
        } else {
            stl_t0_single_amt_tv.setText(StringConvertor.convert2Currency(amtTemp));
        }

        showSubmitBtn(amtTemp); // 是否开启按钮
    }

    /**
     * Sets the total directly with no animation and does not update amt, so the next
     * showAboveListView still compares against the earlier value.
     */
    public void showViews() {
        BigDecimal amtTemp = new BigDecimal(0.0);
        if (adapter != null) {
            amtTemp = adapter.getSelectedAmt();
        }
        stl_t0_single_amt_tv.setText(StringConvertor.convert2Currency(amtTemp));
        showSubmitBtn(amtTemp); // 是否开启按钮
    }

    private void showSubmitBtn(BigDecimal amtTemp) {
        // compareTo returns 1 only for a strictly positive total; zero or a negative total
        // disables the button.
        if (amtTemp.compareTo(new BigDecimal(0.0)) == 1) {
            stl_t0_single_submit_btn.setEnabled(true);
        } else {
            stl_t0_single_submit_btn.setEnabled(false);
        }
    }

    /**
     * Runs a 500 ms AmtIncreaseAnimation on the text view toward endNum.
     */
    private void startAnimation(TextView textView, double endNum) {
        AmtIncreaseAnimation animation = new AmtIncreaseAnimation(this,
                textView, endNum);
        animation.setDuration(500);
        animation.startAnimation();
    }

    /**
     * loadMoreData reaches the refresh layout and adapter through these getters; all of them are
     * public for use outside this class.
     */
    public ListView getList_lv() {
        return list_view;
    }

    public PullToRefreshLayout getRefresh_layout() {
        return refresh_layout;
    }

    public T0StlSingleAdater getAdapter() {
        return adapter;
    }

    public void setAdapter(T0StlSingleAdater adapter) {
        this.adapter = adapter;
    }


}
