/*
 * Runs a scan-code payment entry screen: it loads the scan-code parameter set, lets the user pick
 * a pay mode from a list and type an amount on a custom keypad, and turns a confirmed amount into
 * a settlement trial and then a payment flow. Work moves through a chain of async requests, each
 * with a callback object that is handed this fragment, with public methods here for each outcome:
 * parameter set loaded, confirm validated, location fetched, trial answered, flow started.
 * payMode, scanCodeParaSet, scanSalesAmt and mTiLocation are the state carried between those
 * steps, so each step relies on the earlier ones having set them. Marquee and campaign requests
 * start alongside at view creation and only drive banners.
 */
package me.andpay.apos.tam.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.info.mc.AnnouncementCond;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderReq;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlResult;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlsReq;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlsResp;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ScanCodeAmtEditTextView;
import me.andpay.apos.cmview.ScanCodeKeyBoardView;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiMarqueeLayout;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.constant.MessageConstant;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.ListViewUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.util.PrivillegeUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.tam.D0TxnHelper;
import me.andpay.apos.tam.adapter.ScanPayTypeListAdapter;
import me.andpay.apos.tam.callback.handler.FragmentTrialSanCodeTxnHandler;
import me.andpay.apos.tam.callback.impl.GetDataCallbackImpl;
import me.andpay.apos.tam.callback.impl.QRCodeTxnCallbackImpl;
import me.andpay.apos.tam.constant.PayModes;
import me.andpay.apos.tam.event.FragmentScanCodeEventController;
import me.andpay.apos.tam.flow.model.QRCodeTxnContext;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.apos.tam.helper.PaymentHelper;
import me.andpay.apos.tam.helper.ScanCodeHelper;
import me.andpay.apos.tam.model.ValidateResult;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.PropertiesUtil;

import roboguice.inject.InjectView;

/**
 * Besides the screen logic, the class is the keypad listener (sureClick, onInputValueChanged) for
 * its own ScanCodeKeyBoardView, while the annotated views send clicks, touches, text changes and
 * retry events to FragmentScanCodeEventController instead of to handlers written here.
 */
@FormBind(formBean = TxnForm.class)
public class ScanCodeFragment extends AposBaseFragment implements ValueContainer, ScanCodeKeyBoardView.OnKeyboardListener {

    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentScanCodeEventController.class)
    @InjectView(R.id.btn_scan_code_next)
    private Button btn_scan_code_next;

    //titleBar
    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = FragmentScanCodeEventController.class)
    @InjectView(R.id.view_transparent_lay)
    private View transparentLay;

    @Inject
    private D0TxnHelper d0TxnHelper;

    @InjectView(R.id.tam_choose_amount_type)
    private View chooseAmountTypeView;

    //components
    @InjectView(R.id.com_marquee)
    private TiMarqueeLayout com_marquee;

    /**
     * Container for the custom keypad; showKeyboard and hideKeyboard toggle it together with the
     * keypad itself.
     */
    @InjectView(R.id.rlyt_keyboard_lay)
    private RelativeLayout keyboardLay;

    //root view
    @InjectView(R.id.tam_foot_lay)
    public RelativeLayout rootView;

    //金额输入框
    @EventDelegateArray(value = {
            @EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = FragmentScanCodeEventController.class),
            @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = FragmentScanCodeEventController.class),})
    @InjectView(R.id.tam_et_amount)
    public ScanCodeAmtEditTextView tam_et_amount;

    // recom_amt概要栏目
    @InjectView(R.id.tv_recom_amt)
    private TextView recomAmtTv;

    /**
     * Taps on the recommended-amount block go to the event controller; setRecomAmt is the method
     * here that copies the value into the amount field.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, toEventController = FragmentScanCodeEventController.class)
    @InjectView(R.id.llyt_recom_amt_block)
    private LinearLayout recommendAmtBlock;

    /**
     * Shown by handleInputSalesAmt when a recommended amount exists, and hidden again when none
     * exists or after setRecomAmt applies it.
     */
    @InjectView(R.id.llyt_recom_amt_lay)
    private LinearLayout recommendAmtLay;

    /**
     * Pay-type list; its adapter is created on the first parameter-set success and reset with new
     * data on later ones.
     */
    @InjectView(R.id.list_view_scan)
    private ListView listView;

    // 骨架dataview
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = FragmentScanCodeEventController.class)
    @InjectView(R.id.com_common_getdata_layout)
    public TiCommonGetDataView tiCommonGetDataView;

    /**
     * Used to publish the loaded parameter set into the app context under "scanCodeBizParaSet".
     */
    @Inject
    private AposContext aposContext;

    public String extTraceNo;
    /**
     * Order request built in trialScanCodeStlSuccess and placed in the flow context.
     */
    private GenCodeOrderReq genCodeOrderReq;
    /**
     * Stays null until getScanCodeParaSetSuccess receives a non-null set; validation and hint
     * helpers are still called with it while it is null.
     */
    private BizParaSet scanCodeParaSet;
    /**
     * Created by initHandler; getMarquee passes this field to MarqueeCallbackImpl, so it must be
     * set first.
     */
    private Handler handler;
    public OnPublishEventClickListener leftListener;


    public String memo;
    /**
     * Current pay mode: the adapter's default after the parameter set loads, then whatever enabled
     * list item the user taps; allPayClick refuses to continue while it is blank.
     */
    private String payMode;
    private String TAG = getClass().getSimpleName();
    /**
     * Recommended amount from the last handleInputSalesAmt call, or null when the helper returns
     * none.
     */
    private BigDecimal recomAmt;//推荐值

    @Inject
    private PaymentHelper mPaymentHelper;
    /**
     * Kept so onDestroy can cancel the marquee handler work.
     */
    private MarqueeCallbackImpl marqueeCallbackImpl;
    /**
     * Location accepted by requestLocationSuccess; genCodeOrderReq reads its coordinates and
     * address.
     */
    private TiLocation mTiLocation;
    private ScanPayTypeListAdapter mScanPayTypeListAdapter;
    /**
     * Custom keypad bound to rootView in initKeyboard; null until then, which showKeyboard and
     * hideKeyboard check.
     */
    public ScanCodeKeyBoardView mScanCodeKeyBoardView;

    /**
     * Argument key read by initData; its value must parse as a BigDecimal, otherwise the
     * BigDecimal constructor throws NumberFormatException.
     */
    public static final String SALES_AMT_INTENT_KEY = "salesAmt";

    /**
     * Amount captured when confirm is tapped; both the trial request and the order request use
     * this value, not the live text of the field.
     */
    private BigDecimal scanSalesAmt = BigDecimal.ZERO;

    /**
     * Restores the party info into the app context from saved state when the process came back
     * without it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Acts only when there is saved state and the "party" attribute is missing; a blank or
        // absent "partyInfo" string leaves the context untouched.
        if (savedInstanceState != null && (PartyInfo) getAppContext().getAttribute("party") == null) {
            if(savedInstanceState != null) {
                String partyInfoJson = savedInstanceState.getString("partyInfo");
                if (StringUtil.isNotBlank(partyInfoJson)) {
                    PartyInfo partyInfo = JacksonSerializer.newPrettySerializer().deserialize(PartyInfo.class, partyInfoJson);
                    getAppContext().setAttribute("party", partyInfo);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.tam_scancode_first_fragment, container, false);
        return view;
    }

    /**
     * Sets up the screen in a fixed order: location helper, title bar, marquee handler, preset
     * amount, marquee request, keypad, campaign request, then the parameter-set request that fills
     * the pay-type list.
     */
    @Override
    public void doViewCreated(View view, Bundle savedInstanceState) {
        super.doViewCreated(view, savedInstanceState);
        mPaymentHelper.initLocation(getTiApplication());
        initTitleBar();
        // Must run before getMarquee, which hands the handler field to the marquee callback.
        initHandler();
        initData();
        getMarquee();
        initKeyboard();
        initCampaign();
        checkScanCodeState();
    }



    /**
     * Prefills the amount from the fragment arguments; for example "100.00" becomes 1E+2 after
     * stripTrailingZeros and toPlainString writes it as "100", while "12.50" becomes "12.5".
     */
    private void initData() {
        if (getArguments() != null) {
            String salesAmt = getArguments().getString(SALES_AMT_INTENT_KEY);
            if (StringUtil.isNotBlank(salesAmt)) {
                tam_et_amount.setText(new BigDecimal(salesAmt).stripTrailingZeros().toPlainString());
            }
        }
    }

    @Override
    public void onResumeProcess() {
        super.onResumeProcess();
        // Each resume clears the "next_txn" marker if it is set.
        freshView();
    }

    private void initKeyboard() {
        mScanCodeKeyBoardView = ScanCodeKeyBoardView.instance(getActivity(), rootView, this);
        // Keeps the system soft keyboard hidden so only the custom keypad is used for the amount.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    public void showKeyboard() {
        // Stops the system input for the field before showing the custom keypad, and moves the
        // caret to the end so typed digits append.
        ScanCodeHelper.disableShowInput(tam_et_amount);

        tam_et_amount.setSelection(tam_et_amount.getText().length());
        if (mScanCodeKeyBoardView != null) {
            keyboardLay.setVisibility(View.VISIBLE);
            mScanCodeKeyBoardView.showKeyboard(tam_et_amount);
        }
    }

    public void hideKeyboard() {
        if (mScanCodeKeyBoardView != null) {
            keyboardLay.setVisibility(View.GONE);
            mScanCodeKeyBoardView.hideKeyboard();
        }
    }

    //初始化促销
    private void initCampaign() {
        // Requests campaign info of type "scanFailedAfterLogin"; GetDataCallbackImpl receives the
        // answer, and getSuccess is the method here that displays it.
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/tam/postvc.action", "getCampaignInfo", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("get_campaign_type", "scanFailedAfterLogin");
        eventRequest.callBack(new GetDataCallbackImpl(this));
        eventRequest.submit();
    }

    public void getSuccess(List<CampaignInfo> campaignInfos) {
        // No campaigns, either null or empty, means nothing is shown.
        if (campaignInfos == null || campaignInfos.size() <= 0) return;
        CampaignUtil.showCampaign(campaignInfos, getActivity(), null, null);
    }

    /**
     * Fetches the scan-code parameter set asynchronously with an empty payload; the outcome is
     * handled by getScanCodeParaSetSuccess or getScanCodeParaSetFail, and checkScanCodeStateAgain
     * reruns it as a retry.
     */
    public void checkScanCodeState() {
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/tam/qrCodeTxn.action", "getScanCodeParaSet", EventRequest.Pattern.async);
        eventRequest.callBack(new QRCodeTxnCallbackImpl(this));
        eventRequest.submit(new HashMap());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters under the same class-name key used in initHandler, and stops pending marquee
        // work so it no longer touches this fragment's views.
        MessageUtil.getInstance().UnRegisterHandler(ScanCodeFragment.class.getName());
        if (marqueeCallbackImpl != null) marqueeCallbackImpl.cancelHandler();
    }

    /**
     * Right icon opens the help page; left back button finishes the host activity rather than
     * popping the fragment.
     */
    private void initTitleBar() {
        titleBar.setTitle("扫码收款");
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewBizDesc();
            }
        };
        titleBar.setRightOperationImg(R.drawable.com_instant_credit_help, onClickListener);
        View.OnClickListener onClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        };
        titleBar.setLeftOperationBack("返回", onClickListener1);
    }

    private void viewBizDesc() {
        String url = PropertiesUtil.getStringValue("app_term_host");
        Map<String, String> params = new HashMap<String, String>();
        params.put("rightText", "在线客服");
        // The host and "scan/comment" are joined with no separator, so the configured
        // "app_term_host" value must supply the trailing slash.
        PageRouterModuleManager.openWithRoute(getActivity(), url + "scan/comment", params);
    }

    private void getMarquee() {
        // Queries announcements limited to the "RECEIVE_PAYMENTS" bus type; the callback reports
        // back through the handler messages handled below.
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/common/marquee.action", "queryMarquee", EventRequest.Pattern.async);
        marqueeCallbackImpl = new MarqueeCallbackImpl(handler);
        eventRequest.callBack(marqueeCallbackImpl);
        Map<String, Object> data = new HashMap<String, Object>();
        AnnouncementCond announcementCond = new AnnouncementCond();
        Set<String> busTypes = new HashSet<String>();
        busTypes.add("RECEIVE_PAYMENTS");
        announcementCond.setBusTypes(busTypes);
        data.put("announcementCond", announcementCond);
        eventRequest.submit(data);
    }

    private void initHandler() {
        // Applies marquee messages on the main thread: show with text and slide-in, hide with
        // slide-out, or toggle the close icon; other message codes are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 显示跑马灯
                    case MessageConstant.MARQUEE_VISIABLE:
                        com_marquee.setVisibility(View.VISIBLE);
                        com_marquee.setMarqueeTv((String) msg.obj);
                        com_marquee.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_in));
                        break;
                    // 隐藏跑马灯
                    case MessageConstant.MARQUEE_INVISIABLE:
                        com_marquee.setVisibility(View.GONE);
                        com_marquee.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_out));
                        break;
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_START:
                        com_marquee.setDeleteImgVisiable(false);
                        break;
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_END:
                        com_marquee.setDeleteImgVisiable(true);
                        break;
                    default:
                        break;
                }
            }
        };
        // Registered under the class name so messages sent to that key reach this handler until
        // onDestroy removes it.
        MessageUtil.getInstance().RegisterHandler(handler, ScanCodeFragment.class.getName());
    }

    private void freshView() {
        String nextTxn = (String) getAppContext().getAttribute("next_txn");
        // Removes the attribute only when it holds exactly the string "next_txn"; any other value
        // is left in place.
        if ("next_txn".equals(nextTxn)) {
            getAppContext().removeAttribute("next_txn");
        }
    }

    /**
     * Shows a progress dialog, records the pay mode, then asks for a fresh location; both outcomes
     * close the dialog in requestLocationSuccess or requestLocationFailed.
     */
    public void requestLocation(String payMode) {
        ProcessDialogUtil.showDialog(getActivity(), "处理中...");
        this.payMode = payMode;
        mPaymentHelper.initLocation(getTiApplication(), new LocationCallback() {
            @Override
            public void locationSuccess(TiLocation tiLocation) {
                ScanCodeFragment.this.requestLocationSuccess(tiLocation);
            }

            @Override
            public void locationFailed(String errorMsg) {
                ScanCodeFragment.this.requestLocationFailed(errorMsg);
            }
        });
    }

    private void showPromptDialog(String text) {
        // Non-cancelable prompt with a single acknowledgment button, used for amount validation
        // messages.
        PromptDialog dialog = new PromptDialog(getActivity(), "提示", text);
        dialog.setCancelable(false);
        dialog.setButtonText("我知道了");
        dialog.show();
    }


    public void requestLocationFailed(String errorMsg) {
        ProcessDialogUtil.closeDialog();
        ToastTools.centerToast(getActivity(), "获取定位信息失败，无法进行交易");
    }

    /**
     * Continues to the trial only with a usable location; a null location, or a latitude or
     * longitude that is exactly 0.0, is rejected with the same toast as a failed lookup.
     */
    public void requestLocationSuccess(TiLocation tiLocation) {
        ProcessDialogUtil.closeDialog();
        if(tiLocation == null || tiLocation.getSpecLongitude() == 0.0
                || tiLocation.getSpecLatitude() == 0.0) {
            ToastTools.centerToast(getActivity(), "获取定位信息失败，无法进行交易");
            return;
        }
        // Stored for trialScanCodeStlSuccess, which builds the order request from it after the
        // trial answers.
        mTiLocation = tiLocation;

        trialQRCodeTxnData();
    }

    /**
     * Sends the settlement trial for the confirmed amount and pay mode;
     * FragmentTrialSanCodeTxnHandler receives the result, and trialScanCodeStlSuccess,
     * trialScanCodeStlFail and trialScanCodeStlNetworkError each close this dialog.
     */
    private void trialQRCodeTxnData() {
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/tam/qrCodeTxn.action", "trialScanCodeStl", EventRequest.Pattern.async);
        eventRequest.callBack(new FragmentTrialSanCodeTxnHandler(this));
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("scan_code_trial_req_extra", buildTrialScanCodeStlsReq());
        eventRequest.submit(data);
        ProcessDialogUtil.showDialog(getActivity(), "处理中...");
    }

    /**
     * Each of the four PayModes constants maps to its own pay type string; a pay mode matching
     * none of them leaves the pay type unset.
     */
    private TrialScanCodeStlsReq buildTrialScanCodeStlsReq() {
        TrialScanCodeStlsReq trialScanCodeStlsReq = new TrialScanCodeStlsReq();
        trialScanCodeStlsReq.setRequestDate(new Date());
        trialScanCodeStlsReq.setTxnAmt(scanSalesAmt);
        if (PayModes.ALIPAY.equals(payMode)) {
            trialScanCodeStlsReq.setPayType("1");
        } else if (PayModes.WEIXIN_PAY.equals(payMode)) {
            trialScanCodeStlsReq.setPayType("0");
        } else if (PayModes.QQ_PAY.equals(payMode)) {
            trialScanCodeStlsReq.setPayType("3");
        } else if (PayModes.UNION_PAY.equals(payMode)) {
            trialScanCodeStlsReq.setPayType("2");
        }

        // Both settle types are requested in one trial, so the response can carry a result per
        // type; trialScanCodeStlSuccess later looks up the "2" entry.
        Set<String> stlTypes = new HashSet<String>();
        stlTypes.add("2");
        stlTypes.add("0");
        trialScanCodeStlsReq.setSettleTypes(stlTypes);
        return trialScanCodeStlsReq;
    }

    /**
     * Builds the order request from scanSalesAmt, payMode and the given location; the pay-mode
     * mapping matches buildTrialScanCodeStlsReq, while settle type, code type, coordinate type and
     * product code are fixed.
     */
    public GenCodeOrderReq genCodeOrderReq(TiLocation tiLocation) {
        GenCodeOrderReq genCodeOrderReq = new GenCodeOrderReq();
        genCodeOrderReq.setAmt(scanSalesAmt);
        if (PayModes.WEIXIN_PAY.equals(payMode)) {
            genCodeOrderReq.setPayType("0");
        } else if (PayModes.ALIPAY.equals(payMode)) {
            genCodeOrderReq.setPayType("1");
        } else if (PayModes.QQ_PAY.equals(payMode)) {
            genCodeOrderReq.setPayType("3");
        } else if (PayModes.UNION_PAY.equals(payMode)) {
            genCodeOrderReq.setPayType("2");
        }
        genCodeOrderReq.setSettleType("2");
        genCodeOrderReq.setCodeType("0");
        genCodeOrderReq.setTermTxnTime(new Date());
        genCodeOrderReq.setSpecLatitude(tiLocation.getSpecLatitude());
        genCodeOrderReq.setSpecLongitude(tiLocation.getSpecLongitude());
        genCodeOrderReq.setSpecCoordType("1");
        genCodeOrderReq.setLocation(tiLocation.getAddress());
        genCodeOrderReq.setProductCode("01010201");
        // Trace number comes from TxnUtil using the app context and config, so a new one is drawn
        // each time a request is built.
        genCodeOrderReq.setTermTraceNo(TxnUtil.getTermTraceNo(getAppContext(), getAppConfig()));
        return genCodeOrderReq;
    }

    // T+0不可用提示框
    private void showTrialNotAvailableDialog(String msg) {
        // Unlike showPromptDialog, this leaves the button text at PromptDialog's default.
        PromptDialog dialog = new PromptDialog(getActivity(), "提示", msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Confirm path: publishes the tap event first, so even rejected taps are recorded, then
     * requires a pay mode, captures and validates the amount, checks real-name status, and
     * requests a location, which leads to the trial.
     */
    public void allPayClick() {
        /*****确认扫码交易添加-事件发布*****/
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_PurchaseFragment_nextPayBtn", null);
        if (StringUtil.isBlank(payMode)) {
            ToastTools.centerToast(getActivity(), "请选择收款方式");
            return;
        }

        //输入金额
        scanSalesAmt = ScanCodeHelper.getSalesAmt(tam_et_amount);

        //校验输入金额
        List<ValidateResult> validateResultList = ScanCodeHelper.validateSalesAmt(payMode, scanSalesAmt, scanCodeParaSet);
        // Both validation results are checked in list order and only the first failing message is
        // shown; for example, if both fail, only the message at index 0 appears.
        ValidateResult validateResult = CollectionUtil.getElement(validateResultList, 0);
        ValidateResult validateResult1 = CollectionUtil.getElement(validateResultList, 1);
        if (validateResult.isNotValid()) {
            showPromptDialog(validateResult.getMessage());
            return;
        }
        if (validateResult1.isNotValid()) {
            showPromptDialog(validateResult1.getMessage());
            return;
        }

        //检查实名认证
        if (!mPaymentHelper.validateRealName(this)) {
            // validateRealName gets this fragment and returning false ends the confirm here; no
            // location is requested.
            return;
        }

        //获取经纬度
        requestLocation(payMode);
    }

    /**
     * Handles the loaded parameter set: stores it, builds or refreshes the pay-type list, picks
     * the default pay mode, shows the entry layout and updates the amount hint for that mode.
     */
    public void getScanCodeParaSetSuccess(BizParaSet scanCodeParaSet) {
        LogUtil.d(TAG, "scanCodeParaSet: \n" + JacksonSerializer.newPrettySerializer().serializeAsString(scanCodeParaSet));
        // The async answer can arrive after the activity is gone, so view updates stop there.
        if (getActivity() == null || getActivity().isFinishing()) return;
        tiCommonGetDataView.setVisibility(View.GONE);
        // A null set hides the loading view but leaves the entry layout and list as they were.
        if (scanCodeParaSet == null) return;
        this.scanCodeParaSet = scanCodeParaSet;
        aposContext.getAppContext().setAttribute("scanCodeBizParaSet", scanCodeParaSet);
        if (mScanPayTypeListAdapter == null) {
            mScanPayTypeListAdapter = new ScanPayTypeListAdapter(this, this.scanCodeParaSet);
            listView.setAdapter(mScanPayTypeListAdapter);
            ListViewUtil.setListViewHeightBasedOnChildren(listView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // Tapping the already selected row does nothing; a new row updates the pay
                    // mode if that row is enabled, then re-runs the amount check and
                    // recommendation for it.
                    if (mScanPayTypeListAdapter.getSelectedPos() != position) {
                        selectPayMode(position);
                        handleInputSalesAmt();
                    }
                }
            });
        } else {
            // On a retry the existing adapter keeps its listener and is only given the new data.
            mScanPayTypeListAdapter.resetInitPayData(this.scanCodeParaSet);
        }
        // Resets payMode to the default every time, replacing any earlier selection.
        payMode = mScanPayTypeListAdapter.getDefaultPayType();
        changeInterfaceView();
        ScanCodeHelper.setSalesAmtHintText(getContext(), payMode, tam_et_amount, this.scanCodeParaSet);
    }

    public void selectPayMode(int position) {
        // Disabled rows are ignored, so payMode and the checked row stay unchanged.
        if (mScanPayTypeListAdapter.isEnabled(position)) {
            payMode = (String) mScanPayTypeListAdapter.getItem(position);
            mScanPayTypeListAdapter.changeChecked(position);
        }
    }

    public void changeInterfaceView() {
        showHiddenLayout(true);
    }

    /**
     * Closes the progress dialog; a null response stops silently, and a response saying settlement
     * is not enabled shows its message instead of starting a flow.
     */
    public void trialScanCodeStlSuccess(TrialScanCodeStlsResp trialScanCodeStlsResp) {
        ProcessDialogUtil.closeDialog();
        if (trialScanCodeStlsResp == null) return;
        if (!trialScanCodeStlsResp.isEnableStl()) {
            showTrialNotAvailableDialog(trialScanCodeStlsResp.getRespMsg());
            return;
        }
        QRCodeTxnContext context = new QRCodeTxnContext();
        context.setSalesAmt(scanSalesAmt);
        context.setTrialScanCodeStlResults(trialScanCodeStlsResp.getTrailResults());
        // mTiLocation was stored by requestLocationSuccess before the trial request was sent.
        genCodeOrderReq = genCodeOrderReq(mTiLocation);
        context.setGenCodeOrderReq(genCodeOrderReq);

        // Looks up the trial result for settle type "2" among the returned results.
        TrialScanCodeStlResult trialScanCodeStlResult = ScanCodeHelper.getTrialScanCodeStlResult(trialScanCodeStlsResp.getTrailResults(),
                "2");

        //T+0可用，跳转到T+0流程
        if(PrivillegeUtil.hasPrivillege(getContext(), "X3") && trialScanCodeStlResult.isEnableStl()) {
            // The d0 flow starts only when the "X3" privilege is held and the "2" trial result is
            // enabled; otherwise the standard QR-code flow starts.
            TiFlowControlImpl.instanceControl().startFlow(getActivity(), "tam_qrcode_txn_d0_flow");
        } else {
            TiFlowControlImpl.instanceControl().startFlow(getActivity(), "tam_qrcode_txn_flow");
        }

        // The context is attached after startFlow, to whichever of the two flows was just started.
        TiFlowControlImpl.instanceControl().setFlowContextData(context);
    }

    public void trialScanCodeStlFail(String errMsg) {
        ProcessDialogUtil.closeDialog();
        showTrialNotAvailableDialog(errMsg);
    }

    public void getScanCodeParaSetFail(String msg) {
        // A failed load shows the network error view in place of the entry layout, and the hint is
        // set with no parameter set.
        showHiddenLayout(false);
        ScanCodeHelper.setSalesAmtHintText(getContext(), payMode, tam_et_amount, null);
    }

    /**
     * true shows the amount entry and hides the loading view; false does the reverse and switches
     * the loading view to its network error state.
     */
    private void showHiddenLayout(boolean isSuccess) {
        if (isSuccess) {
            chooseAmountTypeView.setVisibility(View.VISIBLE);
            tiCommonGetDataView.setVisibility(View.GONE);
        } else {
            chooseAmountTypeView.setVisibility(View.GONE);
            tiCommonGetDataView.setVisibility(View.VISIBLE);
            tiCommonGetDataView.showNetErrorView();
        }
    }

    /**
     * 检查二维码信息
     */
    public void checkScanCodeStateAgain() {
        // Shows progress in the error view first so the retry has feedback while the request runs.
        tiCommonGetDataView.showProgressView();
        checkScanCodeState();
    }

    public void trialScanCodeStlNetworkError(String errMsg) {
        ProcessDialogUtil.closeDialog();
        // A blank error message falls back to a generic network retry message.
        if (!StringUtil.isNotBlank(errMsg)) errMsg = "网络错误，请稍后重试";
        ToastTools.centerToast(getActivity(), errMsg);
    }

    //键盘事件方法
    @Override
    public void sureClick() {
        // Closing the keypad also validates the typed amount and refreshes the recommendation.
        hideKeyboard();
        handleInputSalesAmt();
    }

    /**
     * Reads the field, shows the message of the second validation result if it fails, then asks
     * ScanCodeHelper for a recommended amount for the current pay mode and amount.
     */
    public void handleInputSalesAmt() {
        //输入金额
        BigDecimal salesAmt = ScanCodeHelper.getSalesAmt(tam_et_amount);
        //校验输入金额
        List<ValidateResult> validateResultList = ScanCodeHelper.validateSalesAmt(payMode, salesAmt, scanCodeParaSet);
        // Only the result at index 1 is checked here; allPayClick also checks index 0 when confirm
        // is tapped.
        ValidateResult validateResult = CollectionUtil.getElement(validateResultList, 1);
        if (validateResult.isNotValid()) {
            showPromptDialog(validateResult.getMessage());
            return;
        }

        //获取支付宝推荐值
        BigDecimal alipayRecommendAmt = ScanCodeHelper.getAlipayRecommendAmt(payMode, scanCodeParaSet, salesAmt);
        recomAmt = alipayRecommendAmt;
        if (recomAmt == null) {
            recommendAmtLay.setVisibility(View.GONE);
        } else {
            recommendAmtLay.setVisibility(View.VISIBLE);
            // The amount is inserted through the scancode_recommend_amt format string; for
            // example, a recommendation of 50.00 appears as "50".
            String text = String.format(getResources().getString(R.string.scancode_recommend_amt),
                    recomAmt.stripTrailingZeros().toPlainString());
            recomAmtTv.setText(text);
        }

    }

    @Override
    public void onInputValueChanged(String inputStr) {
        // inputStr is not used; the field's current text decides the style, bold when it holds any
        // non-blank text and normal when empty.
        if (StringUtil.isNotBlank(tam_et_amount.getText().toString())) {
            tam_et_amount.setTypeface(null, Typeface.BOLD);
        } else {
            tam_et_amount.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Copies the recommended amount into the field and hides the block; with no recommendation it
     * does nothing.
     */
    public void setRecomAmt() {
        if (recomAmt != null) {
            tam_et_amount.setText(recomAmt.stripTrailingZeros().toPlainString());
            recommendAmtLay.setVisibility(View.GONE);
        }
    }
}
