/*
 * Lists the user's saved repayment credit cards and lets a long press delete one after
 * confirmation. doCreate sets up the title bar and the long-click handler, then queryAll submits
 * an async "queryRepayContacts" request whose result goes to CreditCardListAfterProcessHandler,
 * which is given this activity. deleteContact submits "deleteRepayContacts" with the chosen
 * contact while a non-cancelable dialog is showing, handing the result to
 * CreditCardListDeleteCallbackImpl. notifyList rebuilds the adapter from vasContacts and switches
 * between the list and the progress, no-data or error placeholder. This class never assigns
 * vasContacts and sets adapter only through setAdapter.
 */
package me.andpay.apos.pmm.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.vas.txn.model.transfer.VasContact;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.pmm.adapter.CardInfoAdapter;
import me.andpay.apos.pmm.callback.impl.CreditCardListAfterProcessHandler;
import me.andpay.apos.pmm.callback.impl.CreditCardListDeleteCallbackImpl;
import me.andpay.apos.pmm.event.CreditCardListItemClickController;
import me.andpay.apos.pmm.event.CreditCardListOperationController;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.pmm_credit_card_list_layout)
public class CreditCardListActivity extends AposBaseActivity {

    // 列表
    @InjectView(R.id.list_view)
    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = CreditCardListItemClickController.class)
    private TiSectionListView list_view;

    /**
     * Each show* method below makes either this list container or the get-data layout visible and
     * hides the other.
     */
    @InjectView(R.id.com_list_layout)
    private View com_list_view;

    // 下拉刷新
    @InjectView(R.id.pull_container)
    public PullToRefreshLayout refresh_layout;

    // 加载数据
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = CreditCardListOperationController.class)
    @InjectView(R.id.com_common_getdata_layout)
    public TiCommonGetDataView com_common_getdata_layout;

    @InjectView(R.id.com_titlebar)
    public TiTitleBar titleBar;

    /**
     * Progress dialog for deletion; a new one is created for each delete.
     */
    public CommonDialog dialog;

    public CardInfoAdapter adapter;

    /**
     * notifyList removes entries from this list in place.
     */
    public List<VasContact> vasContacts;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        refresh_layout.initView();
        queryAll();
    }

    private void initTitleBar() {

        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreditCardListActivity.this.finish();
            }
        };
        titleBar.setTitle("常用信用卡");
        titleBar.setLeftOperationImg(R.drawable.com_navtop_close_img, backListener);

        list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // The flat row position is split into a section and an in-section index to fetch
                // the contact, so the adapter must already be set when a long press happens.
                int sectionIndex = getAdapter().getSectionForPosition(position);
                int index = getAdapter().getSectionItemIndex(position);
                final VasContact vasContact = getAdapter().getSectionItem(sectionIndex, index);
                final OperationDialog dialog = new OperationDialog(CreditCardListActivity.this, "删除信用卡信息", "您确定要删除当前信用卡信息吗？", true);
                dialog.setSureButtonOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteContact(vasContact);
                        // Inside this anonymous listener, this.getClass() is the listener's class,
                        // so that name is what gets published with the event.
                        EventPublisherManager.getInstance().publishViewOnClickEvent(this.getClass().getName(), "delSureBtn");
                        dialog.dismiss();
                    }
                });
                dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventPublisherManager.getInstance().publishViewOnClickEvent(this.getClass().getName(), "delCancelBtn");
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Returning true consumes the long press so the normal item click does not also
                // fire.
                return true;
            }
        });

    }

    public void queryAll() {

        // The layout is scrolled back to the top and pull refresh and pull load are turned off
        // while the query runs; this class never turns them back on.
        this.refresh_layout.scrollTo(0, 0);

        this.refresh_layout.setPullRefreshEnable(false);
        this.refresh_layout.setPullLoadEnable(false);

        EventRequest request = this.generateSubmitRequest(this);
        request.open("/pmm/repayment.action", "queryRepayContacts",
                EventRequest.Pattern.async);

        request.callBack(new CreditCardListAfterProcessHandler(this));
        request.submit();

        // The progress view replaces the list until a result handler switches the view.
        this.showProgressView();

    }

    public void deleteContact(VasContact vasContact) {

        EventRequest request = this.generateSubmitRequest(this);
        request.open("/pmm/repayment.action", "deleteRepayContacts",
                EventRequest.Pattern.async);
        // Not cancelable, so the user cannot dismiss the dialog while the delete request is
        // pending.
        dialog = new CommonDialog(this, "正在删除信用卡...");
        dialog.setCancelable(false);
        dialog.show();
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("vasContact", vasContact);
        request.callBack(new CreditCardListDeleteCallbackImpl(this));
        request.submit(dataMap);
    }

    public void notifyList(VasContact vasContact) {

        // A null contact with an empty or missing list returns early and leaves the views as they
        // are; a null contact with entries skips the removal and only rebuilds the adapter.
        if (vasContact == null) {
            if (this.vasContacts == null || this.vasContacts.size() == 0) {
                return;
            }
        }
        // Removal uses VasContact equality; a contact that is not present leaves the list
        // unchanged.
        if (this.vasContacts != null && this.vasContacts.contains(vasContact)) {
            this.vasContacts.remove(vasContact);
        }

        if (this.vasContacts != null && this.vasContacts.size() > 0) {
            // The adapter gets its own copy, so later removals from vasContacts do not change the
            // list the adapter is holding.
            List<VasContact> vasCopy = new LinkedList<VasContact>();
            vasCopy.addAll(this.vasContacts);
            boolean hasIcon = false;

            // A single contact with a non-empty icon is enough to turn on icon display for the
            // whole adapter.
            for (int i = 0; i < vasContacts.size(); i++) {
                if (StringUtil.isNotEmpty(vasContacts.get(i).getIcon())) {
                    hasIcon = true;
                    break;
                }
            }

            // destory is called before the new values are added, and notifyDataSetChanged is
            // called after them.
            adapter.destory();
            adapter.setHasIcon(hasIcon);
            adapter.addValues(vasCopy);
            adapter.notifyDataSetChanged();
            showListView();
        } else {
            // Also reached when the last card has just been removed, so deleting the final entry
            // shows the no-data view.
            showNoDataView();
        }
    }

    public void showListView() {
        com_list_view.setVisibility(View.VISIBLE);
        com_common_getdata_layout.setVisibility(View.GONE);
    }

    public void showProgressView() {
        com_list_view.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showProgressView();
    }

    public void showNoDataView() {
        com_list_view.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showNoDataView();
    }

    public void showNetErrorView() {
        com_list_view.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showNetErrorView();
    }

    public TiSectionListView getList_lv() {
        return list_view;
    }

    public PullToRefreshLayout getRefresh_layout() {
        return refresh_layout;
    }

    public CardInfoAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CardInfoAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Back finishes the activity directly, the same as the close icon; every other key goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            CreditCardListActivity.this.finish();
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

}
