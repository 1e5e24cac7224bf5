/*
 * Drives a loan repayment started from a web page. It fetches the loan's repayment details, offers
 * the available repayment methods in a popup menu, and then branches on the chosen method code.
 * Automatic deduction ("2") submits a repay request directly. Swipe-card ("1"), offline ("9") and
 * Alipay (codes starting with "4") first query payment info, then query a transfer fee, start the
 * offline flow, or run an Alipay task. The public result methods (querySuccess,
 * submitTransferInfo, swipeRepay, alipayComplete, repayLoanFail, queryInfoFail) continue the
 * chain, and each step reads state stored by earlier steps.
 */
package me.andpay.apos.common.webview.util;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.nglcs.domain.loan.RepayDetail;
import me.andpay.ac.term.api.nglcs.service.repay.QueryPaymentRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryPaymentResult;
import me.andpay.ac.term.api.nglcs.service.repay.QueryRepayDetailRequest;
import me.andpay.ac.term.api.nglcs.service.repay.QueryRepayDetailResponse;
import me.andpay.ac.term.api.nglcs.service.repay.RepayLoanRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.callback.impl.AlipayCallbackImpl;
import me.andpay.apos.common.task.AlipayTask;
import me.andpay.apos.common.util.DensityUtil;
import me.andpay.apos.fln.adapter.LoanDetailPaymentAdapter;
import me.andpay.apos.fln.callback.impl.NewLoanInfoFragmentCallbackImpl;
import me.andpay.apos.fln.callback.impl.QueryDetailCallbackImpl;
import me.andpay.apos.fln.callback.impl.QueryLoanAgrCallbackImpl;
import me.andpay.apos.fln.callback.impl.QueryLoanTransferFeeCallbackImpl;
import me.andpay.apos.fln.model.RepayLoanContext;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.lib.location.search.GeocodeSearchCallback;
import me.andpay.mobile.baseui.cmview.menu.MenuView;
import me.andpay.mobile.baseui.cmview.menu.PopupItem;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.RoboGuiceUtil;

/**
 * Acts as the popup menu's listener, so a method choice arrives in onItemClick. It also acts as a
 * geocode listener, which supplies the location that is sent only with Alipay payment queries.
 */
public class RepayHelper implements MenuView.MenuViewCallBack, GeocodeSearchCallback {
    private Long idLoanApply;
    private Activity activity;

    @Inject
    private TiApplication tiApplication;
    /**
     * The method code picked in the menu or in the fallback dialog; gotoRepay, submitTransferInfo
     * and generateQueryPaymentRequest all branch on it.
     */
    private String selectedRepayWays;
    /**
     * Created lazily by showCommonDialog and reset to null by dismissCommonDialog, so the next
     * show builds a new dialog for the current activity.
     */
    private CommonDialog commonDialog;
    /**
     * Set by querySuccess; the loan agreement id for every later request is read from its first
     * repay detail.
     */
    private QueryRepayDetailResponse repayDetailResponse;
    /**
     * Set by submitTransferInfo and later copied into the flow context and read by
     * alipayRepayment.
     */
    private QueryPaymentResult queryPaymentResult;
    /**
     * Stays null until getLatLonPointSuccess runs; while null, no location is added to payment
     * queries.
     */
    private TiLocation tiLocation;

    /**
     * The entry point, which must run before anything else: it stores the activity that every
     * dialog, toast and flow start uses.
     */
    public void startRepay(Activity activity, Long idLoanApply) {
        this.activity = activity;
        this.idLoanApply = idLoanApply;
        queryRepayDetailRequest();
    }

    /**
     * Shows the loading dialog first; it stays up until querySuccess or queryInfoFail dismisses
     * it.
     */
    private void queryRepayDetailRequest() {
        showCommonDialog();
        QueryRepayDetailRequest request = new QueryRepayDetailRequest();
        Set<Long> requestIdLoanApplys = new HashSet<Long>();
        requestIdLoanApplys.add(this.idLoanApply);
        request.setIdLoanApplys(requestIdLoanApplys);

        EventRequest eventRequet = this.getEventRequest();
        eventRequet.open("/fln/queryLoanRecord.action", "queryLoanDetail", EventRequest.Pattern.async);
        eventRequet.getSubmitData().put("param_query_detail_request", request);
        // The "dhc" tag used here also appears as the "type" value of every event this class
        // publishes.
        eventRequet.getSubmitData().put("param_query_repay_helper", "dhc");

        eventRequet.callBack(new QueryDetailCallbackImpl(this));
        eventRequet.submit();
    }

    /**
     * A null or empty method list is handled as a failure, because the menu would have nothing to
     * offer. The response is stored before the check either way.
     */
    public void querySuccess(QueryRepayDetailResponse repayDetailResponse) {
        this.repayDetailResponse = repayDetailResponse;
        List<String> avaliableRepaymentMethods = repayDetailResponse.getAvaliableRepaymentMethods();
        if (avaliableRepaymentMethods != null && avaliableRepaymentMethods.size() != 0) {
            dismissCommonDialog();
            showRepayWayDialog();
        } else {
            queryInfoFail("加载数据失败，请稍后重试");
        }
    }

    /**
     * The items come from the stored detail response, so this only works after querySuccess has
     * run.
     */
    public void showRepayWayDialog() {
        //弹出还款方式选择
        List<PopupItem> popupItem = getPopupItem();
        MenuView menuView = new MenuView(tiApplication, popupItem, R.color.common_text_4, this);
        menuView.show(getRootView());
    }

    private List<PopupItem> getPopupItem() {
        QueryRepayDetailResponse repayDetailResponse = this.getRepayDetailResponse();
        List<String> avaliableRepaymentMethods = repayDetailResponse.getAvaliableRepaymentMethods();
        return getPopupItemsByMethods(avaliableRepaymentMethods);
    }

    private QueryRepayDetailResponse getRepayDetailResponse() {
        return repayDetailResponse;
    }

    /**
     * Keeps the server's order. A code with no known name still becomes an item, with an empty
     * label; a null list gives an empty menu.
     */
    private List<PopupItem> getPopupItemsByMethods(List<String> repayWays) {
        List<PopupItem> popupItem = new ArrayList<>();
        if (repayWays != null) {
            for (String repayWay : repayWays) {
                PopupItem item = new PopupItem();
                item.setItemName(getRepayName(repayWay));
                item.setItemType(repayWay);
                popupItem.add(item);
            }
        }

        return popupItem;
    }

    /**
     * Maps a method code to its display name: "1" swipe card, "2" automatic deduction, "9"
     * offline, any code starting with "4" Alipay, and "" for anything else.
     */
    private String getRepayName(String repayWay) {
        String repayName = "";
        if ("1".equals(repayWay)) {
            repayName = "刷卡还款";
        } else if ("2".equals(repayWay)) {
            repayName = "自动扣款";
        } else if ("9".equals(repayWay)) {
            repayName = "线下还款";
        } else if (alipayPayment(repayWay)) {
            repayName = "支付宝还款";
        }
        return repayName;
    }

    /**
     * Only "2" skips the payment query. Any code not matched here does nothing, although
     * setSelectedRepayWays still publishes its selection event.
     */
    private void gotoRepay() {
        if ("2".equals(selectedRepayWays)) {
            // 自动扣款
            withHoldRepayment();
        } else if ("9".equals(selectedRepayWays)) {
            queryPaymentInfo();
        } else if ("1".equals(selectedRepayWays)) { //刷卡还款
            queryPaymentInfo();
        } else if (alipayPayment(selectedRepayWays)) {//支付宝还款
            queryPaymentInfo();
        }
    }

    /**
     * The loading dialog shown here stays up for the swipe-card branch of submitTransferInfo and
     * is closed there for the offline and Alipay branches.
     */
    private void queryPaymentInfo() {
        showCommonDialog();
        QueryPaymentRequest request = generateQueryPaymentRequest();

        EventRequest eventRequet = this.getEventRequest();
        eventRequet.open("/fln/queryLoanRecord.action", "queryPaymentInfo", EventRequest.Pattern.async);
        eventRequet.getSubmitData().put("queryPaymentRequest", request);
        eventRequet.getSubmitData().put("param_query_repay_helper", "dhc");

        eventRequet.callBack(new QueryLoanAgrCallbackImpl(this));
        eventRequet.submit();
    }

    /**
     * Stores the payment result first, because generateRepayLoanContext and alipayRepayment read
     * the field rather than a parameter.
     */
    public void submitTransferInfo(QueryPaymentResult queryPaymentResult) {
        this.queryPaymentResult = queryPaymentResult;
        // For swipe card, the loading dialog is left open here; swipeRepay or queryInfoFail
        // dismisses it.
        if ("1".equals(selectedRepayWays)) {
            EventRequest eventRequet = this.getEventRequest();
            eventRequet.open("/trf/queryTransferFee.action", "queryTransferFee", EventRequest.Pattern.async);
            Map<String, String> map = new HashMap<String, String>();
            map.put("bizType", "000");
            map.put("bizVer", "000");
            map.put("idPayment", String.valueOf(queryPaymentResult.getIdPayment()));
            // Payee fields are stripped of spaces, e.g. "6222 0000 1111" becomes "622200001111"; a
            // blank value becomes null.
            map.put("inAcctHolder", wipeBlankOfString(queryPaymentResult.getPayeeAccountHolder()));
            map.put("inAcctNo", wipeBlankOfString(queryPaymentResult.getPayeeAccountNo()));
            map.put("inBankName", wipeBlankOfString(queryPaymentResult.getPayeeAccountBankName()));
            map.put("inBankCode", queryPaymentResult.getPayeeAccountBankIssuerId());
            eventRequet.getSubmitData().put("transferAmtTag", queryPaymentResult.getRepayAmt());
            eventRequet.getSubmitData().put("transferMapTag", map);

            eventRequet.callBack(new QueryLoanTransferFeeCallbackImpl(RepayHelper.this));
            eventRequet.submit();
        } else if ("9".equals(selectedRepayWays)) {//线下还款
            dismissCommonDialog();
            offlineRepayment();
        } else if (alipayPayment(selectedRepayWays)) {
            dismissCommonDialog();
            alipayRepayment();
        }
    }

    /**
     * 支付宝代付
     */
    private void alipayRepayment() {
        // The task is built up front but only executed, and the start event only published, when a
        // payment result is present.
        AlipayTask alipayTask = new AlipayTask(getActivity(), new AlipayCallbackImpl(this));

        QueryPaymentResult queryPaymentResult = this.queryPaymentResult;
        if (queryPaymentResult != null) {
            alipayTask.execute(queryPaymentResult.getScanCode());

            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("scanCode", this.queryPaymentResult.getScanCode());
            eventMap.put("type", "dhc");
            publishEvent("u_fln_repayDetailPage_alipay_start", eventMap);
        }
    }

    /**
     * 线下还款流程
     */
    public void offlineRepayment() {
        // Passing null means the context carries only the copied payment fields and agreement ids,
        // with no transfer-fee values.
        RepayLoanContext context = generateRepayLoanContext(null);
        TiFlowControlImpl.instanceControl().startFlow(getActivity(), "fln_repay_offline_flow");
        TiFlowControlImpl.instanceControl().setFlowContextData(context);
    }

    /**
     * 刷卡还款流程
     */
    public void swipeRepay(Map<String, String> result) {
        // Closes the loading dialog, then starts the flow and attaches its context, in the same
        // order as offlineRepayment.
        dismissCommonDialog();
        TiFlowControlImpl.instanceControl().startFlow(getActivity(), "fln_repay_flow");
        RepayLoanContext context = generateRepayLoanContext(result);
        TiFlowControlImpl.instanceControl().setFlowContextData(context);

        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("repayLoanContext", JSON.getDefault().toJSONString(context));
        eventMap.put("type", "dhc");

        publishEvent("u_fln_repayDetailPage_swipeRepay_success", eventMap);
    }

    /**
     * A null map counts as failure. Status "9000" only publishes the success event. Any other
     * status shows the message that LoanUtil picks for it and publishes a failure event with that
     * status.
     */
    public void alipayComplete(Map<String, String> resultMap) {
        if (resultMap == null) {
            alipayFailEvent("reusltmap为空");
            ToastTools.centerToast(getActivity(), "支付失败");
        } else {
            String resultStatus = resultMap.get("resultStatus");
            if ("9000".equals(resultStatus)) {
                Map<String, String> eventMap = new HashMap<String, String>();
                eventMap.put("type", "dhc");
                publishEvent("u_fln_repayDetailPage_alipay_success", eventMap);
            } else {
                ToastTools.centerToast(getActivity(), LoanUtil.getAlipayFailMessage(resultStatus));
                alipayFailEvent("resultstatus is " + resultStatus);
            }
        }
    }

    private void alipayFailEvent(String reason) {
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("message", reason);
        eventMap.put("type", "dhc");
        publishEvent("u_fln_repayDetailPage_alipay_failed", eventMap);
    }


    /**
     * 获取流程上下文
     */
    private RepayLoanContext generateRepayLoanContext(Map<String, String> result) {
        // Starts from a property copy of the stored payment result, so submitTransferInfo must
        // have stored one before this runs.
        RepayLoanContext context = BeanUtils.copyProperties(RepayLoanContext.class, queryPaymentResult);
        context.setIdLoanAgreements(getRepayScheduleIdLoanAgreements());
        if (result != null) {
            context.setTransferRefNo(result.get("transferFeeRefNo"));
            // new BigDecimal throws if a key is missing (null) or its text is not numeric, so the
            // result map must contain all four keys.
            context.setAmount(new BigDecimal(result.get("transferAmt")));
            context.setSwipAmount(new BigDecimal(result.get("payAmt")));
            context.setTransferFee(new BigDecimal(result.get("transferFee")));
        }
        return context;
    }


    /**
     * Holds only the first repay detail's agreement id; when there is no detail, the set holds a
     * single null.
     */
    private Set<Long> getRepayScheduleIdLoanAgreements() {
        Set<Long> idLoanAgreements = new HashSet<Long>();
        Long idLoanAgreement = getIdLoanAgreement();
        idLoanAgreements.add(idLoanAgreement);
        return idLoanAgreements;
    }

    /**
     * The dialog cannot be cancelled, so the user must dismiss it explicitly; a blank message
     * falls back to a default text.
     */
    public void queryInfoFail(String msg) {
        dismissCommonDialog();
        PromptDialog dialog = new PromptDialog(getActivity(), "操作失败", StringUtil.isBlank(msg) ? "加载数据失败" : msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Automatic deduction repays the same single schedule index (0) that payment queries use.
     */
    private void withHoldRepayment() {
        showCommonDialog();
        RepayLoanRequest request = new RepayLoanRequest();

        Map<Long, Set<Integer>> repaySchedules = getRepayScheduleIndexes();
        request.setRepaySchedules(repaySchedules);
        EventRequest eventRequet = this.getEventRequest();
        eventRequet.open("/fln/queryLoanRecord.action", "repayLoan", EventRequest.Pattern.async);
        eventRequet.getSubmitData().put("loanRequest", request);

        eventRequet.callBack(new NewLoanInfoFragmentCallbackImpl(RepayHelper.this));
        eventRequet.submit();
    }

    /**
     * 扣款成功
     */
    public void repayLoanSuccess() {
        dismissCommonDialog();
    }

    /**
     * 扣款失败后的处理逻辑
     */
    public void repayLoanFail(String msg, List<String> repayMethods) {
        // With no alternative methods, only the message is shown; otherwise the user can pick
        // another method from the fallback dialog.
        dismissCommonDialog();
        if (repayMethods == null || (repayMethods != null && repayMethods.size() == 0)) {
            PromptDialog promptDialog = new PromptDialog(getActivity(), "提示", msg);
            promptDialog.show();
        } else {
            paymentDialog(msg, repayMethods);
        }
    }

    private QueryPaymentRequest generateQueryPaymentRequest() {
        QueryPaymentRequest request = new QueryPaymentRequest();
        Map<Long, Set<Integer>> repaySchedules = getRepayScheduleIndexes();
        request.setRepaySchedules(repaySchedules);
        request.setPaymentMethod(selectedRepayWays);
        TiLocation tiLocation;
        // Location fields are sent only for Alipay and only when a geocode result has arrived; the
        // assignment inside the condition reads the field once.
        if (alipayPayment(selectedRepayWays) && (tiLocation = this.tiLocation) != null) {
            request.setLocation(tiLocation.getAddress());
            request.setLatitude(tiLocation.getSpecLatitude());
            request.setLongitude(tiLocation.getSpecLongitude());
        }
        return request;
    }

    /**
     * The first child of the content frame is the root of the activity's own layout, which the
     * popup menu uses as its anchor.
     */
    private View getRootView() {
        return ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
    }

    private Activity getActivity() {
        return activity;
    }

    /**
     * Builds a new request on each call, with the dispatch center obtained from the injector
     * through the application context.
     */
    private EventRequest getEventRequest() {
        DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class, tiApplication);
        return new AndroidEventRequest(dispatchCenter, tiApplication.getContextProvider());
    }

    private void showCommonDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(getActivity(), "正在加载数据...");
        }

        // Avoids a second show() when several steps ask for the loading dialog in a row.
        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }

    public void dismissCommonDialog() {
        // The reference is dropped only when the dialog was showing; a created but hidden dialog
        // is kept for reuse.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.cancel();
            commonDialog = null;
        }
    }

    @Override
    public void onItemClick(PopupItem popupItem) {
        // The item's type holds the method code, which drives the repayment; its name is passed
        // along as well.
        setSelectedRepayWays(popupItem.getItemType(), popupItem.getItemName());
    }

    @Override
    public void onDismiss() {
        //取消
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("selectMethod", "取消");

        eventMap.put("type", "dhc");
        publishEvent("v_fln_repayDetailPage_selecRepaymentMethod", eventMap);
    }

    private void setSelectedRepayWays(String repayWays, String chineseName) {
        // The code is stored before gotoRepay because every later step branches on the field. The
        // event is published after the repayment has been started.
        selectedRepayWays = repayWays;

        gotoRepay();
        Map<String, String> eventMap = new HashMap<String, String>();
        String value = "";
        if ("2".equals(repayWays)) {
            value = "自动扣款";
        } else if ("9".equals(repayWays)) {
            value = "线下还款";
        } else if ("1".equals(repayWays)) {
            value = "刷卡还款";
        } else if (alipayPayment(repayWays)) {
            value = "支付宝还款";
        }
        eventMap.put("selectMethod", value);
        eventMap.put("type", "dhc");
        publishEvent("v_fln_repayDetailPage_selecRepaymentMethod", eventMap);
    }

    public void publishEvent(String event, Map<String, String> map) {
        EventPublisherManager.getInstance().publishOriginalEvent(event, map);
    }

    @Override
    public void getLatLonPointSuccess(TiLocation tiLocation) {
        // Stores the location for the next Alipay payment query; the failure callbacks leave any
        // earlier location in place.
        this.tiLocation = tiLocation;
    }

    @Override
    public void getLatLonPointFailed(String errmsg) {

    }

    @Override
    public void getLatLonPointException(int code) {

    }

    private void paymentDialog(String msg, List<String> repayMethods) {
        // Shows the fallback dialog for a failed deduction: a header with the message, then the
        // alternative methods plus a "later" entry.
        final Dialog repayWayDialog = new Dialog(getActivity(), me.andpay.apos.R.style.Theme_dialog_style_transparent);
        repayWayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        repayWayDialog.setContentView(R.layout.flon_loan_detail_payment_dialog_layout);
        final Window dialogWindow = repayWayDialog.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams lp = getLp(getActivity(), dialogWindow);
        dialogWindow.setAttributes(lp);

        ListView listView = (ListView) repayWayDialog.findViewById(R.id.payment_listview);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fln_loan_detail_payment_header_dialog_layout, null);
        TextView textView = (TextView) headerView.findViewById(R.id.payment_reminder);
        textView.setText(StringUtil.isBlank(msg) ? "扣款失败" : msg);

        listView.addHeaderView(headerView);

        // This entry is added to the caller's list; the click handler closes the dialog and starts
        // nothing when it is chosen.
        repayMethods.add("一会再说");

        final LoanDetailPaymentAdapter adapter = new LoanDetailPaymentAdapter(getActivity(), repayMethods);
        listView.setAdapter(adapter);
        setListViewHeightBasedOnChildren(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第0项是头部
                if (position == 0) {
                    return;
                }

                repayWayDialog.dismiss();
                String method = (String) adapter.getItem(position - 1);
                if (!"一会再说".equals(method)) {
                    String chineseName = getRepayName(method);
                    setSelectedRepayWays(method, chineseName);
                }
            }
        });

        repayWayDialog.show();
    }

    /**
     * Centers the window and sets its width to 80% of the screen, e.g. 1080 px gives 864. The
     * height keeps what setLayout set. It changes the window's own attribute object, which the
     * caller then sets again.
     */
    public static WindowManager.LayoutParams getLp(Activity context, Window window) {
        WindowManager windowManager = context.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (dm.widthPixels * 0.8); // 宽度
        return lp;
    }

    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // The adapter returned after addHeaderView wraps the header too, so the count includes the
        // header row. measure(0, 0) measures each row with no size limit.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: four rows of 100 px with 2 px dividers give 400 + 2 × 3 = 406 px, and 50 dp are
        // then added as extra space.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        params.height = params.height + DensityUtil.dip2px(getActivity(), 50);

        listView.setLayoutParams(params);
    }

    /**
     * Maps the first repay detail's agreement id to schedule index 0, e.g. {123=[0]}; with no
     * detail, the map is empty.
     */
    private Map<Long, Set<Integer>> getRepayScheduleIndexes() {
        Map<Long, Set<Integer>> repaySchedules = new HashMap<Long, Set<Integer>>();
        Long idLoanAgreement = getIdLoanAgreement();
        if (idLoanAgreement != null) {
            Set<Integer> scheduleIndexes = new HashSet<Integer>();
            scheduleIndexes.add(0);
            repaySchedules.put(idLoanAgreement, scheduleIndexes);
        }

        return repaySchedules;
    }

    /**
     * Only the first repay detail is read; a missing response or an empty detail list gives null.
     */
    private Long getIdLoanAgreement() {
        Long idLoanAgreement = null;
        QueryRepayDetailResponse response = getRepayDetailResponse();
        if (response != null) {
            List<RepayDetail> repayDetails = response.getRepayDetails();
            if (repayDetails != null && repayDetails.size() >= 1) {
                RepayDetail repayDetail = repayDetails.get(0);
                idLoanAgreement = repayDetail.getIdLoanAgreement();
            }
        }
        return idLoanAgreement;
    }

    /**
     * 清除字符串所有空格、去除首尾空格
     */
    private String wipeBlankOfString(String str) {
        // replace drops every ASCII space and trim then drops other leading and trailing control
        // characters; null or blank input returns null.
        return StringUtil.isNotBlank(str) ? str.replace(" ", "").trim() : null;
    }


    /**
     * Any non-blank code starting with "4", such as "41", counts as Alipay.
     */
    private boolean alipayPayment(String repayMethod) {
        return StringUtil.isNotBlank(repayMethod) && repayMethod.startsWith("4");
    }


}
