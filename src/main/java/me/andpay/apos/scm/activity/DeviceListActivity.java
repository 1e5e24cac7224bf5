/*
 * Lists the user's devices and refreshes the list each time the screen resumes. getDeviceList
 * shows a loading dialog and sends an async request whose reply goes to DeviceListCallbackImpl.
 * The public showList, showNoData and netError methods pick which of three areas is visible: the
 * list, the empty-state panel or the network-error view. Item taps, the retry view and the buy
 * link are delegated to DeviceListEventControl.
 */
package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import me.andpay.ac.term.api.cif.PartyMSRInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposSingleActivity;
import me.andpay.apos.scm.adapter.DeviceAdapter;
import me.andpay.apos.scm.callback.impl.DeviceListCallbackImpl;
import me.andpay.apos.scm.event.DeviceListEventControl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_device_list_layout)
public class DeviceListActivity extends AposSingleActivity {

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = DeviceListEventControl.class)
    @InjectView(R.id.scm_device_list)
    private ListView scm_device_list;

    @InjectView(R.id.scm_device_list_without_device)
    private RelativeLayout scm_device_list_without_device;

    /**
     * Built on the first non-empty result and reused afterwards, with only its data swapped.
     */
    public DeviceAdapter adapter;

    /**
     * Created lazily by showCommonDialog and reused on every reload.
     */
    public CommonDialog dialog;

    /**
     * Retry actions from the error view go to DeviceListEventControl, with the fast-click check
     * passed.
     */
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, isPassFastClick = true, toEventController = DeviceListEventControl.class)
    @InjectView(R.id.com_common_getdata_layout)
    private TiCommonGetDataView com_common_getdata_layout;


    @EventDelegate(delegateClass = View.OnClickListener.class, isNeedFormBean = false, isPassFastClick = true, toEventController = DeviceListEventControl.class)
    @InjectView(R.id.buy_device_tv)
    TextView mBuyDeviceTv;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
    }

    /**
     * Reloading on every resume means that returning from another screen, such as the detail page,
     * fetches the list again.
     */
    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        getDeviceList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitleBar() {
        titleBar.setTitle("我的设备");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceListActivity.this.finish();
                EventPublisherManager.getInstance().publishOriginalEvent("v_sbbx_deviceListPage_backBtn", null);
            }

        };
        titleBar.setLeftOperationBack("返回", listener);

    }

    /**
     * Every call shows the loading dialog and sends a new request; the callback receives this
     * activity to update the screen.
     */
    public void getDeviceList() {
        showCommonDialog();
        EventRequest eventRequest = generateSubmitRequest(DeviceListActivity.this);
        eventRequest.open("/scm/deviceRepair.action", "getDeviceList", EventRequest.Pattern.async);
        eventRequest.callBack(new DeviceListCallbackImpl(DeviceListActivity.this));
        eventRequest.submit();
    }

    private void showCommonDialog() {
        if (dialog == null) {
            dialog = new CommonDialog(DeviceListActivity.this, "获取中...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * A null or empty list falls through to showNoData. Otherwise the list is shown and both the
     * empty-state and error views are hidden.
     */
    public void showList(List<PartyMSRInfo> data) {
        if (data != null && data.size() > 0) {
            scm_device_list.setVisibility(View.VISIBLE);
            scm_device_list_without_device.setVisibility(View.GONE);
            com_common_getdata_layout.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new DeviceAdapter(DeviceListActivity.this, data);
                scm_device_list.setAdapter(adapter);
            } else {
                adapter.setData(data);
            }
            adapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    public void showNoData() {
        scm_device_list.setVisibility(View.GONE);
        scm_device_list_without_device.setVisibility(View.VISIBLE);
        com_common_getdata_layout.setVisibility(View.GONE);
    }

    /**
     * Hides the list and the empty-state panel and shows the shared data view in its network-error
     * state.
     */
    public void netError() {
        scm_device_list.setVisibility(View.GONE);
        scm_device_list_without_device.setVisibility(View.GONE);
        com_common_getdata_layout.setVisibility(View.VISIBLE);
        com_common_getdata_layout.showNetErrorView();
    }

}
