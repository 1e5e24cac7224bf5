package me.andpay.apos.tam.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.ac.term.api.info.mc.AnnouncementCond;
import me.andpay.ac.term.api.iprs.GetOptionalDistrictsResponse;
import me.andpay.ac.term.api.iprs.OptionalDistrict;
import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;
import me.andpay.ac.term.api.tpz.D0StlInfoRequest;
import me.andpay.ac.term.api.tpz.D0StlTrialResp;
import me.andpay.ac.term.api.txn.CheckCouponRequest;
import me.andpay.ac.term.api.txn.CheckCouponResponse;
import me.andpay.ac.term.api.txn.FindCouponsRequest;
import me.andpay.apos.R;
import me.andpay.apos.cmview.ACPSolfKeyBoardView;
import me.andpay.apos.cmview.AmtEditTextView;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiCommonGetDataView;
import me.andpay.apos.cmview.TiMarqueeLayout;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.callback.impl.MarqueeCallbackImpl;
import me.andpay.apos.common.constant.MessageConstant;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.model.MultiBrandParams;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.CacheUtil;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.util.PrivillegeUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.lam.help.UpdateCampaignUserStatusHelper;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.scm.callback.impl.QuotaRateCallbackImpl;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.D0TxnHelper;
import me.andpay.apos.tam.activity.ChooseOptionalCityActivity;
import me.andpay.apos.tam.activity.ChooseSelfMerchantActivity;
import me.andpay.apos.tam.adapter.ProductTypeAdapter;
import me.andpay.apos.tam.callback.impl.CheckD0ServiceCallbackImpl;
import me.andpay.apos.tam.callback.impl.GetDataCallbackImpl;
import me.andpay.apos.tam.callback.impl.SelectCouponCallbackImpl;
import me.andpay.apos.tam.callback.impl.TxnCallbackImpl;
import me.andpay.apos.tam.callback.impl.TxnProductCallbackImpl;
import me.andpay.apos.tam.constant.CardRequestCodes;
import me.andpay.apos.tam.constant.PayModes;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.event.FragmentAmtEventControl;
import me.andpay.apos.tam.event.FragmentPurchaseCommonClickController;
import me.andpay.apos.tam.event.FragmentPurshaseEditWatcherEventControl;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.apos.tam.helper.OptionalMerchantHelper;
import me.andpay.apos.tam.helper.PaymentHelper;
import me.andpay.apos.tam.helper.TamCouponHelper;
import me.andpay.apos.tam.model.LocalCouponInfo;
import me.andpay.apos.tam.model.OptionalDistrictModel;
import me.andpay.apos.tam.model.OptionalMerchantResult;
import me.andpay.apos.tam.model.TxnProductConfigModel;
import me.andpay.ma.lib.location.loc.LocationCallback;
import me.andpay.ma.lib.location.loc.TiLocation;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.TiFlowControl;
import me.andpay.timobileframework.flow.activity.TiFragmentFlowActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.anno.EventDelegateArray;
import me.andpay.timobileframework.mvc.form.ValueContainer;
import me.andpay.timobileframework.mvc.form.annotation.FormBind;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.AudioUtil;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.StringConvertor;
import me.andpay.timobileframework.util.UUIDUtil;

import roboguice.inject.InjectView;

@FormBind(formBean = TxnForm.class)
public class PurchaseFragment extends AposBaseFragment implements ValueContainer,
        ACPSolfKeyBoardView.OnKeyboardListener {

    /**
     * Log tag for LogUtil lines, taken from the runtime class so that a subclass logs under its
     * own name.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Public so other code can read it; filled from the order/memo handler message, copied into
     * the TxnContext by doTxnSubmit and reset to null by clear().
     */
    public String extTraceNo; //订单号

    /**
     * Second part of the same handler message; it follows the same life cycle as extTraceNo.
     */
    public String memo;//备注

    /**
     * Set and cleared by the marquee close start/end messages; while true, changeSureButton keeps
     * the keyboard confirm disabled even when the amount is valid.
     */
    private boolean isStop = false;

    /**
     * Starts true; while it is false, both confirm paths show the service-time prompt instead of
     * going on, and changeSureButton leaves the button untouched.
     */
    public boolean d0TxnAvailable = true;

    /**
     * Coupon summary line ("无可用", a count of usable coupons, or the discount text), always written
     * by setDiscountTv.
     */
    @InjectView(R.id.tv_discount)
    private TextView discountTv;

    /**
     * Shown and hidden only through the handler's marquee messages.
     */
    @InjectView(R.id.com_marquee)
    private TiMarqueeLayout com_marquee;//跑马灯

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.iv_campaign)
    private SimpleDraweeView campaignIv;

    @InjectView(R.id.tv_campaign)
    private TextView campaignTv;

    @InjectView(R.id.com_campaign_banner)
    private LinearLayout campaignLayout;

    /**
     * The only source of the amount: every request builder parses this text with APOSNumberFormat,
     * so what the user sees is what gets sent. Touches go to FragmentAmtEventControl and text
     * changes go to the edit watcher controller.
     */
    @InjectView(R.id.tam_amt_txnview)
    @EventDelegateArray({@EventDelegate(delegateClass = View.OnTouchListener.class, toEventController = FragmentAmtEventControl.class),
            @EventDelegate(delegate = "addTextChangedListener", delegateClass = TextWatcher.class, toEventController = FragmentPurshaseEditWatcherEventControl.class)})
    public AmtEditTextView amtEditText;

    @InjectView(R.id.tam_collect_now_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = FragmentPurchaseCommonClickController.class)
    private Button collectNowBtn;

    /**
     * init() gives a fresh TxnContext for each submission in doTxnSubmit.
     */
    @Inject
    private TxnControl txnControl;

    @InjectView(R.id.com_common_getdata_layout)
    @EventDelegate(delegateClass = TiCommonGetDataView.OperationListener.class, toEventController = FragmentPurchaseCommonClickController.class)
    public TiCommonGetDataView tiCommonGetDataView;

    /**
     * Built in initHandler; it must exist before getMarquee, because MarqueeCallbackImpl is
     * constructed with it.
     */
    private Handler handler;

    /**
     * Kept so that onDestroy can cancel the marquee callback's handler work.
     */
    private MarqueeCallbackImpl marqueeCallbackImpl;

    @Inject
    private CardReaderManager cardReaderManager;

    @Inject
    private ScmCardReaderSetControl cardReaderSetControl;

    @Inject
    private D0TxnHelper d0TxnHelper;

    /**新刷卡键盘*/
    public ACPSolfKeyBoardView solfKeyBoard;

    /**com_wrap_pur_lay*/
    @InjectView(R.id.com_wrap_pur_lay)
    private View root;

    /**tam_foot_lay*/
    @InjectView(R.id.tam_foot_lay)
    public RelativeLayout rootView;

    /**
     * Help overlay with up to five text rows describing fees and service times; hidden again by
     * dismissCardPayIntroView.
     */
    @InjectView(R.id.card_intro_view)
    private RelativeLayout caredIntroView;

    /**
     * Rows one to five are filled by showCardAposPayIntroView or showCardNposPayIntroView, and the
     * row numbers shift depending on whether T0 fee text exists.
     */
    @InjectView(R.id.card_content_row1_tv)
    private TextView cardContentTv1;

    @InjectView(R.id.card_content_row2_tv)
    private TextView cardContentTv2;

    @InjectView(R.id.card_content_row3_tv)
    private TextView cardContentTv3;

    @InjectView(R.id.card_content_row4_tv)
    private TextView cardContentTv4;

    @InjectView(R.id.card_content_row5_tv)
    private TextView cardContentTv5;

    @InjectView(R.id.card_com_sure_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = FragmentPurchaseCommonClickController.class)
    private Button cardIntroSureBtn;

    @InjectView(R.id.card_com_online_btn)
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = FragmentPurchaseCommonClickController.class)
    private Button cardIntroOnlineBtn;

    /**
     * Gates showData: only when it is true does a quota response open the overlay. It is set by
     * the help button or on first use, and reset after every response or error so that later
     * responses stay silent.
     */
    private boolean isClickHelpFlag = false;// 判断是不是点击了帮助按钮

    /**rlv_merchant_types*/
    @InjectView(R.id.rlv_merchant_types)
    private RecyclerView mRecyclerView;

    /**
     * Loads the selectable districts; its result comes back through getOptionalDistrictsSuccess.
     */
    @Inject
    private OptionalMerchantHelper mOptionalMerchantHelper;

    /**商户类型Adapter*/
    private ProductTypeAdapter mAdapter;

    /**商户编码*/
    private String mProductCode;

    /**选中的商户类型配置*/
    private TxnProductConfigModel mTxnProductConfigModel;

    /**
     * Coupon row; its clicks go to the common click controller.
     */
    @InjectView(R.id.llyt_select_coupon)
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true, toEventController = FragmentPurchaseCommonClickController.class)
    private LinearLayout selectCouponLlyt;

    /**
     * Loaded by checkD0ServiceTime and read by isDoTxnAvailable; while it is null that prompt
     * stays empty and no dialog appears.
     */
    private MultiBrandParams mMultiBrandParams;

    @Inject
    private PaymentHelper mPaymentHelper;

    /**
     * The last location that passed the non-zero coordinate check in requestLocationSuccess.
     */
    private TiLocation mTiLocation;

    /**
     * Either the server default from getOptionalDistrictsSuccess or the city chosen in
     * ChooseOptionalCityActivity; it is required for SC2 when the product's switch is "1", and it
     * is copied into the TxnContext.
     */
    private OptionalDistrict mOptionalDistrict;

    /**
     * Decides whether the next coupon list response opens the coupon picker; the two confirm flows
     * set it to false, and queryCouponList sets it from its argument.
     */
    private boolean mShowDialog;

    @Inject
    private TamCouponHelper mTamCouponHelper;

    /**
     * The coupon currently applied, or null for none; when it is non-null, txnSubmit validates it
     * again with the server before the flow starts.
     */
    private LocalCouponInfo mLocalCouponInfo;

    /**
     * Starts as an immutable empty list, so the first queryCouponList always goes to the server;
     * it is then replaced by each list response or by a copy from filterLocalCouponInfos.
     */
    private List<LocalCouponInfo> mLocalCouponInfos = Collections.emptyList();

    /**
     * When true, the next coupon list response that carries a best coupon applies it through
     * onConfirmedClicked and clears this flag.
     */
    private boolean isBestCouponTrial = false;

    /**
     * Created only when audio readers are supported; otherwise it stays null and is passed as such
     * to the title bar buttons.
     */
    public OnPublishEventClickListener leftListener;

    /**
     * Result from the self-merchant picker. It is set to null whenever a type other than SC1 is
     * clicked, and doTxnSubmit reads it only when the product code is SC1.
     */
    private OptionalMerchantResult optionalMerchantResult;

    /**
     * Restores the party into the app context after the process was killed, using the JSON that
     * onSaveInstanceState stored under "partyInfo"; it does nothing if a party is already present.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //恢复由于低内存而被杀死的Activity的party数据
        if (savedInstanceState != null
                && getAppContext().getAttribute("party") == null) {
            if (savedInstanceState != null) {
                String partyInfoStr = savedInstanceState.getString("partyInfo");
                if (StringUtil.isNotBlank(partyInfoStr)) {
                    // Deserializes with the same pretty serializer that onSaveInstanceState used
                    // to write the string.
                    PartyInfo party = JacksonSerializer
                            .newPrettySerializer().deserialize(PartyInfo.class,
                                    partyInfoStr);
                    getAppContext().setAttribute("party", party);
                }
            }
        }
    }

    /**
     * Registers with EventBus only once per instance, because the view can be recreated while the
     * fragment lives and greenrobot EventBus throws on double registration; onDestroy unregisters.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册event事件
        }
        return inflater.inflate(R.layout.tam_purchase_first_fragment, container,
                false);
    }

    /**
     * The order matters: handler must exist before getMarquee, and mAdapter (created in
     * initRecyclerView) before queryMerchantTypes and getOptionalDistricts, whose results write
     * into the adapter. The keyboard is created before the tips and quota requests.
     */
    @Override
    public void doViewCreated(View view, Bundle savedInstanceState) {
        super.doViewCreated(view, savedInstanceState);

        mPaymentHelper.initLocation(getTiApplication());
        initTitleBar();
        initHandler();
        getMarquee();
        initView();
        initRecyclerView();
        initKeyboard();
        showTipsView();
        initCampaign();
        fetchCampaign();
        queryMerchantTypes();
        mOptionalMerchantHelper.getOptionalDistricts(this);
    }

    /**
     * When the picker is to be shown, the amount must first pass the D0 min/max check; a failure
     * there only shows a toast. Once mLocalCouponInfos is non-empty it acts as a cache and no
     * request is sent; with an empty list a request goes out, and getTamCouponListSuccess reads
     * mShowDialog to decide about the picker.
     */
    public void queryCouponList(boolean showDialog) {
        if (showDialog && !checkGetCouponAmt()) {
            return;
        }
        mShowDialog = showDialog;
        if (CollectionUtil.isNotEmpty(mLocalCouponInfos)) {
            if (mShowDialog) {
                showCouponDialog();
            }
        } else {
            mTamCouponHelper.getCouponList(this, buildGetTamCouponListRequest());
        }
    }

    /**
     * The amount is parsed and rounded to two places with HALF_UP, for example 12.345 becomes
     * 12.35. Product SC2 maps to combo type "3" and any other code to "0"; with a null code the
     * combo type is left unset. The transaction mode is always "0".
     */
    private FindCouponsRequest buildGetTamCouponListRequest() {
        BigDecimal txnAmt = APOSNumberFormat.parse(amtEditText.getText().toString())
                .setScale(2, RoundingMode.HALF_UP);
        FindCouponsRequest request = new FindCouponsRequest();
        request.setTxnAmt(txnAmt);
        String productCode = getProductCode();
        if (productCode != null) {
            String txnComboType = "SC2".equals(productCode) ? "3" : "0";
            request.setTxnComboType(txnComboType);
        }
        request.setTxnMode("0");
        return request;
    }

    /**
     * The keyboard is attached to the footer layout and opened at once; the system soft input is
     * forced hidden so it cannot cover the custom keyboard.
     */
    private void initKeyboard() {
        solfKeyBoard = ACPSolfKeyBoardView.instance(getActivity(), rootView, this);
        showKeyboard();
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * The adapter starts with an empty list; getTxnProductConfigSuccess fills it later.
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getTiApplication()));
        mAdapter = new ProductTypeAdapter(Collections.emptyList(), getTiApplication());
        mAdapter.setProductTypeListener(new ProductTypeAdapter.ProductTypeListener() {
            @Override
            public void onProductTypeClicked(TxnProductConfigModel model) {
                mTxnProductConfigModel = model;
                // SC1 only opens the self-merchant picker, and the selection does not change until
                // onActivityResult receives a usable result. mTxnProductConfigModel, however, has
                // already been set to the clicked model.
                if ("SC1".equals(model.getProductCode())) {
                    Intent intent = new Intent(getActivity(), ChooseSelfMerchantActivity.class);
                    startActivityForResult(intent, CardRequestCodes.CUSTEOM_MERCHANT_REQUEST_CODE);
                } else {
                    // Drops any earlier self-merchant result so doTxnSubmit cannot attach it to a
                    // different product type.
                    optionalMerchantResult = null;
                    mAdapter.refreshSelectStatus(model.getProductCode());

                    // Only a real change of product code triggers a silent best-coupon trial,
                    // because the coupon request depends on the code; for example, switching from
                    // SC0 to SC2 resends the request with combo type "3".
                    if (mProductCode == null ||
                            !mProductCode.equals(model.getProductCode())) {
                        mProductCode = model.getProductCode();
                        isBestCouponTrial = true;
                        mShowDialog = false;
                        mTamCouponHelper.getCouponList(PurchaseFragment.this, buildGetTamCouponListRequest());
                    }
                }
            }

            // Opens the city picker; onActivityResult handles its result under
            // CHOOSE_OPTIONAL_CITY_REQUEST_CODE.
            @Override
            public void onCityInfoClick(TxnProductConfigModel model) {
                Intent intent = new Intent(getActivity(), ChooseOptionalCityActivity.class);
                startActivityForResult(intent, CardRequestCodes.CHOOSE_OPTIONAL_CITY_REQUEST_CODE);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Same action and callback type as fetchCampaign; the two requests differ only in the submit
     * key they set, here get_campaign_type = "txnKeyboard".
     */
    private void initCampaign() {
        EventRequest req = generateSubmitRequest(this);
        req.open("/tam/postvc.action", "getCampaignInfo", EventRequest.Pattern.async);
        Map<String, Object> map = req.getSubmitData();
        map.put("get_campaign_type", "txnKeyboard");
        req.callBack(new GetDataCallbackImpl(this));
        req.submit();
    }

    /**
     * Asks for the swipe-card banner campaign through the get_swipe_card_collect_banner_tip_param
     * key.
     */
    private void fetchCampaign(){
        EventRequest req = generateSubmitRequest(this);
        req.open("/tam/postvc.action", "getCampaignInfo", EventRequest.Pattern.async);
        Map<String, Object> map = req.getSubmitData();
        map.put("get_swipe_card_collect_banner_tip_param", "swipeCardCollectBannerTip");
        req.callBack(new GetDataCallbackImpl(this));
        req.submit();
    }

    /**
     * Hands a non-empty campaign list to CampaignUtil for display; a null or empty list does
     * nothing.
     */
    public void getSuccess(List<CampaignInfo> campaignInfoList) {
        if (campaignInfoList != null && campaignInfoList.size()>0){
            CampaignUtil.showCampaign(campaignInfoList,getActivity(),null,null);
        }
    }

    /**
     * Only the first campaign is used. The banner becomes visible only when it has a non-blank
     * picture URL, but the "show" status is reported for the whole list either way.
     */
    public void fetchCampaignSuccess(List<CampaignInfo> campaignInfoList) {
        if (campaignInfoList != null && campaignInfoList.size()>0){
            CampaignInfo campaignInfo = campaignInfoList.get(0);
            if (campaignInfo != null) {
                String picUrl = CampaignUtil.getPicUrl(campaignInfo);
                if(StringUtil.isNotBlank(picUrl)){
                    Uri uri = Uri.parse(picUrl);
                    campaignIv.setImageURI(uri);
                    campaignTv.setText(campaignInfo.getTextContent());
                    campaignLayout.setVisibility(View.VISIBLE);
                }

                // A fresh UUID is generated for each status report.
                String uuid = UUIDUtil.getUUID();
                UpdateCampaignUserStatusHelper.updateCampaignUserStatus(getActivity(), campaignInfoList, "show", uuid);
            }
        }
    }

    /**
     * On first use (no stored intro flag), the flag is set so that the quota response opens the
     * overlay; the quota request itself is sent every time.
     */
    private void showTipsView() {
        // if has pay intro, do not show
        //没有 pay intro, 设 isClickHelpFlag 用来表示 show 新手引导
        if (!hasCardPayIntro()) {
            isClickHelpFlag = true;
        }
        showCardPayIntroView();
    }

    /**
     * Sets the amount field's right margin to 4% of the screen width, truncated to int; for
     * example, a width of 1080 px gives (int) 43.2 = 43 px.
     */
    private void initView() {
        WindowManager windowManager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)amtEditText.getLayoutParams();
        layoutParams.rightMargin = (int) (outMetrics.widthPixels *0.04);
        amtEditText.setLayoutParams(layoutParams);
    }

    /**
     * fleshView clears the form if a finished transaction left the "next_txn" marker; the D0
     * service check runs only for holders of privilege X3.
     */
    @Override
    public void onResumeProcess() {
        super.onResumeProcess();
        fleshView();
        if(PrivillegeUtil.hasPrivillege(getContext(), "X3")){
            checkD0ServiceTime();
        }
    }

    /**
     * Without terminal parameters it returns early and mMultiBrandParams keeps its earlier value,
     * which may be null.
     */
    private void checkD0ServiceTime() {
        TermParaSet termPara = TermParamsUtil.getTermParaSet(getTiApplication());
        if (termPara == null || termPara.getTermParas() == null){
            return;
        }
        mMultiBrandParams = TermParamsUtil.getMultiBrandParams(getTiApplication());
        d0TxnHelper.checkD0ServiceTime(mMultiBrandParams, new CheckD0ServiceCallbackImpl(this));
    }

    /**
     * Undoes what setup registered: EventBus, the MessageUtil handler, the marquee callback's
     * pending handler work and the coupon helper's cache.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MessageUtil.getInstance().UnRegisterHandler(PurchaseFragment.class.getName());
        if(marqueeCallbackImpl!=null){
            marqueeCallbackImpl.cancelHandler();
        }
        if(mTamCouponHelper != null){
            mTamCouponHelper.clearCacheInfo();
        }
    }

    /**
     * The reader-status button is set up only when audio readers are supported: audio mode uses
     * connectSuccess/connectFailed, bluetooth uses matchSuccess/matchFailed, and any other mode
     * shows "未连接".
     */
    private void initTitleBar() {
        if (TermParamsUtil.supportAudio(getTiApplication())) {
            leftListener = new OnPublishEventClickListener("titleBar_selectCardReaderBtn",this.getClass().getName(),new OnPublishEventClickListener.OnRealClickListener() {
                @Override
                public void doClick(View v) {
                    gotoDeviceSet();
                }
            });
        }

        titleBar.setTitle("刷卡收款");
        View.OnClickListener rightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before the request so that showData displays the overlay
                // when the quota arrives.
                isClickHelpFlag = true;
                showCardPayIntroView();
            }
        };
        titleBar.setRightOperationImg(R.drawable.com_instant_credit_help, rightClickListener);
        if (TermParamsUtil.supportAudio(getTiApplication())) {
            if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
                if(cardReaderManager.isDeviceConnect()){
                    connectSuccess();
                }else{
                    connectFailed();
                }
            }else if(cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH){
                if(cardReaderManager.isDeviceConnect()){
                    matchSuccess();
                }else{
                    matchFailed();
                }
            }else{
                titleBar.setLeftOperationRedBtn(-1,
                        R.drawable.rounded_corner_common_stroke_bg5, getResources()
                                .getColorStateList(R.color.com_text_background5_selector),
                        "未连接", leftListener);
            }
        }
        View.OnClickListener leftClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        };
        titleBar.setLeftOperationBack("返回", leftClickListener);
    }

    /**
     * Requests announcements limited to the single business type RECEIVE_PAYMENTS;
     * MarqueeCallbackImpl posts its results to handler.
     */
    private void getMarquee() {
        // 获取跑马灯数据
        EventRequest req = generateSubmitRequest(this);
        req.open("/common/marquee.action", "queryMarquee", EventRequest.Pattern.async);
        marqueeCallbackImpl = new MarqueeCallbackImpl(handler);
        req.callBack(marqueeCallbackImpl);
        Map<String, Object> map = new HashMap<String, Object>();
        AnnouncementCond announcementCond = new AnnouncementCond();
        Set<String> busTypes = new HashSet<String>();
        busTypes.add("RECEIVE_PAYMENTS");
        announcementCond.setBusTypes(busTypes);
        map.put("announcementCond", announcementCond);
        req.submit(map);
    }

    /**
     * The handler is registered in MessageUtil under this class name so that messages can be
     * routed to it; onDestroy unregisters the same name.
     */
    private void initHandler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MessageConstant.MARQUEE_VISIABLE:// 显示跑马灯
                        com_marquee.setVisibility(View.VISIBLE);
                        com_marquee.setMarqueeTv((String)msg.obj);
                        com_marquee.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_in));
                        break;
                    case MessageConstant.MARQUEE_INVISIABLE:// 隐藏跑马灯
                        com_marquee.setVisibility(View.GONE);
                        com_marquee.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_out));
                        break;
                    case 16711683:// 刷新页面
                        fleshView();
                        break;
                    case 16711681:// 设置金额
                        // An unparsable amount falls back to zero and a negative one is clamped to
                        // zero. Only values strictly between 0 and 99999999 are written: "-5"
                        // changes nothing, while "120.5" sets the text to 120.5.
                        String amountstr = (String) msg.obj;
                        BigDecimal amount = BigDecimal.ZERO;
                        try{
                            amount = new BigDecimal(amountstr);
                        }catch (Exception e) {
                        }
                        if (amount.compareTo(BigDecimal.ZERO) < 0) {
                            amount = BigDecimal.ZERO;
                        }

                        if (amount.compareTo(BigDecimal.ZERO) > 0
                                && amount.compareTo(new BigDecimal("99999999")) < 0) {
                            amtEditText.setText(amount.toString());
                        }
                        break;
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_START:// 停止刷卡
                        // While stopped, the marquee delete icon is hidden and the keyboard
                        // confirm is disabled; the next case reverses both.
                        isStop = true;
                        com_marquee.setDeleteImgVisiable(false);
                        solfKeyBoard.changeSureButton(false, "确定");
                        break;
                    case MessageConstant.MARQUEE_FUNCTION_CLOSE_END:// 开始刷卡
                        isStop = false;
                        com_marquee.setDeleteImgVisiable(true);
                        solfKeyBoard.changeSureButton(true, "确定");
                        break;
                    case 16711682:// 打开订单号和备注
                        // The message holds order number and memo joined by "##@@". "A1##@@note"
                        // gives "A1" and "note", "A1" alone gives memo "", and "##@@" splits into
                        // zero parts, so both become "" because String.split drops trailing empty
                        // strings.
                        String[] splitstr = ((String) msg.obj).split("##@@");
                        if (splitstr.length > 0) {
                            extTraceNo = splitstr[0];
                        } else {
                            extTraceNo = "";
                            memo = "";
                        }
                        if (splitstr.length > 1) {// 有备注
                            memo = splitstr[1];
                        } else {
                            memo = "";
                        }
                        String memoandExttraceNo = StringUtil.defaultString(memo,
                                null)
                                + " "
                                + StringUtil.defaultString(extTraceNo, null);
                        if (memoandExttraceNo.startsWith(" ")
                                || memoandExttraceNo.endsWith(" ")) {
                            memoandExttraceNo = memoandExttraceNo
                                    .replace(" ", "");
                        }
                        break;
                }
            }
        };
        MessageUtil.getInstance().RegisterHandler(handler, PurchaseFragment.class.getName());
    }

    /**
     * The "next_txn" marker is removed before clear() so that the reset happens only once after
     * returning from a transaction.
     */
    private void fleshView() {
        Object nexttxn = getAppContext().getAttribute("next_txn");
        if(nexttxn != null && nexttxn.toString().equals("next_txn")){
            getAppContext().removeAttribute("next_txn");
            clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Without "party" in the app context nothing is saved. The key written here must match
            // the one onCreate reads.
            PartyInfo party = (PartyInfo) getAppContext().getAttribute(
                    "party");
            if (party != null) {
                outState.putString("partyInfo", JacksonSerializer.newPrettySerializer()
                        .serializeAsString(party.getClass(), party));
            }
        }
    }

    /**
     * The self-merchant result arrives as JSON under "optionalMerchantParam"; SC1 is selected and
     * the label "自选商户（name）" is shown only when the name is non-blank.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CardRequestCodes.CUSTEOM_MERCHANT_REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                String json = data.getStringExtra("optionalMerchantParam");
                optionalMerchantResult = JacksonSerializer.newPrettySerializer()
                        .deserialize(OptionalMerchantResult.class, json);
                if (optionalMerchantResult != null && StringUtil.isNotBlank(optionalMerchantResult.getOptionalMerchantName())) {
                    mProductCode = "SC1";
                    String optionalMerchant = "自选商户（" + optionalMerchantResult.getOptionalMerchantName() + "）" ;
                    mAdapter.refreshOptionalItem(optionalMerchant);
                }
            }
        } else if (CardRequestCodes.CHOOSE_OPTIONAL_CITY_REQUEST_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // The city arrives as JSON under "optionalDistrictModel" and is copied into an
                // OptionalDistrict, which is the type TxnContext takes; the label is refreshed
                // only when the Chinese name is non-blank.
                String json = data.getStringExtra("optionalDistrictModel");
                OptionalDistrictModel temp = JacksonSerializer.newPrettySerializer().deserialize(OptionalDistrictModel.class, json);
                mOptionalDistrict = BeanUtils.copyProperties(OptionalDistrict.class , temp);
                LogUtil.d(TAG, "onActivityResult mOptionalDistrict:\n" + JacksonSerializer.newPrettySerializer().serializeAsString(mOptionalDistrict));
                if (mOptionalDistrict != null && StringUtil.isNotBlank(mOptionalDistrict.getNameCn())) {
                    mAdapter.refreshOptionalCityItem(mOptionalDistrict.getNameCn());
                }
            }
        }
    }

    /**
     * 键盘上方确定按钮
     */
    public void immediateCollectionClick() {
        // While the custom keyboard is showing, this button acts exactly like the keyboard
        // confirm.
        if(solfKeyBoard.isShown()){
            sureClick();
            return;
        }
        if (StringUtil.isBlank(mProductCode)) {
            ToastTools.centerToast(getActivity(), "请选择商户类型");
            return;
        }
        // A city is required only when the product is SC2, a model has been clicked, and that
        // model's ext parameter optionalDistrictFunctionSwitch equals "1".
        if ("SC2".equals(mProductCode) && mTxnProductConfigModel != null) {
            if ("1".equals(MapUtil.get(mTxnProductConfigModel.getExtParas(),"optionalDistrictFunctionSwitch")) &&
                    mOptionalDistrict == null) {
                ToastTools.centerToast(getActivity(), "请选择自选交易城市");
                return;
            }
        }
        if(!d0TxnAvailable){
            isDoTxnAvailable();
            return;
        }

        // Publishes a tracking event before the real-name and location steps.
        Map<String,String> dataMaps = new HashMap<String, String>();
        dataMaps.put("purchasetype","scan");
        dataMaps.put("channel",PayModes.SWIPE_CARD);
        EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_PurchaseFragment_swipingBtn", dataMaps);

        // Location is requested only after real-name validation succeeds, and the location
        // callbacks carry the rest of the flow.
        if(mPaymentHelper.validateRealName(this)) {
            requestLocation();
        }
    }

    /**
     * 键盘确定按钮
     */
    @Override
    public void sureClick() {
        // Runs the same checks as immediateCollectionClick but ends differently: it hides the
        // keyboard and runs a silent best-coupon trial instead of starting payment.
        if (StringUtil.isBlank(mProductCode)) {
            ToastTools.centerToast(getActivity(), "请选择商户类型");
            return;
        }
        if ("SC2".equals(mProductCode) && mTxnProductConfigModel != null) {
            if ("1".equals(MapUtil.get(mTxnProductConfigModel.getExtParas(),"optionalDistrictFunctionSwitch")) &&
                    mOptionalDistrict == null) {
                ToastTools.centerToast(getActivity(), "请选择自选交易城市");
                return;
            }
        }
        if(!d0TxnAvailable){
            isDoTxnAvailable();
            return;
        }
        hideKeyboard();

        isBestCouponTrial = true;
        mShowDialog = false;
        mTamCouponHelper.getCouponList(this, buildGetTamCouponListRequest());
    }

    /**
     * Any amount edit drops the selected coupon, because its validity depends on the amount; the
     * toast appears only when a coupon was actually selected.
     */
    @Override
    public void onInputValueChanged(String value) {
        if (mLocalCouponInfo != null) {
            ToastTools.centerToast(getTiApplication(), "请重新选择优惠券");
        }
        clearSelectCoupon();
    }

    /**
     * Builds the prompt from mMultiBrandParams: with the full-time flag it names the excepted span
     * as a reconciliation pause, otherwise it names the service time span. A blank span, or null
     * params, shows no dialog.
     */
    private void isDoTxnAvailable() {
        String txnTimeSpan = "";
        if(mMultiBrandParams != null ){
            if(mMultiBrandParams.isD0FullTxnTimeFlag()){
                if(StringUtil.isNotBlank(mMultiBrandParams.getD0TxnExceptTimeSpan())){
                    txnTimeSpan = "系统对账时间，服务暂停（" + mMultiBrandParams.getD0TxnExceptTimeSpan() + "）";
                }
            }else{
                if(StringUtil.isNotBlank(mMultiBrandParams.getD0TxnTimeSpan())) {
                    txnTimeSpan = "请刷卡（服务时间" + mMultiBrandParams.getD0TxnTimeSpan() + ")";
                }
            }
        }
        if(StringUtil.isNotBlank(txnTimeSpan))
            showPromptDialog(txnTimeSpan);
    }

    // 定位后继续交易
    public void requestLocation() {
        showProgressDialog();
        mPaymentHelper.initLocation(getActivity(), new LocationCallback() {
            @Override
            public void locationSuccess(TiLocation loc) {
                requestLocationSuccess(loc);
            }

            @Override
            public void locationFailed(String msg) {
                requestLocationFailed(msg);
            }
        });
    }

    // 返回刷卡金额是否低于最小值、是否高于最大值
    private boolean[] swipeAmtInRange(BigDecimal swipeAmt, BigDecimal min, BigDecimal max) {
        return new boolean[]{swipeAmt.compareTo(min) < 0, swipeAmt.compareTo(max) > 0};
    }

    /**
     * Resets the amount, the cursor, the order number and the memo, then reopens the keyboard; it
     * does not reset the coupon or product selection directly.
     */
    public void clear() {
        amtEditText.setText("");
        amtEditText.clear();
        amtEditText.requestFocus();
        Selection.setSelection(amtEditText.getEditableText(), amtEditText.length());
        memo = null;
        extTraceNo = null;
        showKeyboard();
    }

    /**
     * 打开新版键盘按钮
     */
    public void showKeyboard(){
        if(solfKeyBoard != null){
            solfKeyBoard.showKeyboard(amtEditText);
        }
    }
    /**
     * 隐藏键盘按钮
     */
    public void hideKeyboard(){
        if(solfKeyBoard != null){
            solfKeyBoard.hideKeyboard();
        }
    }

    /**
     * With no coupon it goes straight to doTxnSubmit; otherwise checkCoupon(true) must validate
     * the coupon first, and checkCouponSuccess starts doTxnSubmit when it is valid.
     */
    public void txnSubmit(){
        if(mLocalCouponInfo == null){
            doTxnSubmit();
        }else {
            checkCoupon(true);
        }
    }

    /**
     * Each submission starts from a fresh context. The amount string is only for display, for
     * example "￥12.5" becomes "￥12.50". The flow is started before the context is attached to the
     * host activity, which must be a TiFragmentFlowActivity or the cast throws.
     */
    private void doTxnSubmit(){
        TxnContext txnContext = txnControl.init();
        txnControl.setTxnCallback(new TxnCallbackImpl(cardReaderManager));
        txnContext.setNeedPin(true);
        txnContext.setTxnType("0200");//刷卡消费的交易
        txnContext.setSignUplaod(true);//是否需要上传签名
        txnContext.setBackTagName("txn");//返回标记
        // 显示金额，金额的同步只是做一个显示，真实金额,不要用这个来取
        String amtText = amtEditText.getText().toString().replace("￥", "").trim();
        txnContext.setAmtFomat(StringConvertor.filterEmptyString("￥" + new BigDecimal(amtText).setScale(2,BigDecimal.ROUND_HALF_UP).toString()));
        txnContext.setExtTraceNo(extTraceNo);// 设置订单号
        txnContext.setMemo(memo);// 设置备注
        txnContext.setTxnType("0200");// 设置交易码
        txnContext.setRePostFlag(false);// 设置是否重发
        txnContext.setHasNewTxnButton(true);// 设置是否显示新交易按钮
        txnContext.setAutoJournal(true);
        txnContext.setTxnMerchantType(mProductCode);
        txnContext.setOptionalDistrict(mOptionalDistrict);

        LogUtil.d(TAG, "mProductCode:    " + mProductCode);
        LogUtil.d(TAG, "optionalMerchantResult:    " + JacksonSerializer.newPrettySerializer().serializeAsString(optionalMerchantResult));

        // Self-merchant area, type and number are attached only for SC1 when a picker result
        // exists.
        if ("SC1".equals(mProductCode) && optionalMerchantResult != null) {
            txnContext.setOptionalMerchantAreaCode(optionalMerchantResult.getOptionalMerchantAreaCode());
            txnContext.setOptionalMerchantTypeCode(optionalMerchantResult.getOptionalMerchantTypeCode());
            txnContext.setOptionalMerchantNo(optionalMerchantResult.getOptionalMerchantNo());
        }
        // With no usable coupon code the context gets "#" instead of leaving the field empty.
        if(mLocalCouponInfo != null && StringUtil.isNotBlank(mLocalCouponInfo.getCode())){
            txnContext.setCouponCode(mLocalCouponInfo.getCode());
        }else{
            txnContext.setCouponCode("#");
        }
        LogUtil.d(TAG, "txnContext:    " + JacksonSerializer.newPrettySerializer().serializeAsString(txnContext));

        TiFlowControl ct = TiFlowControlImpl.instanceControl();
        ct.startFlow(getActivity(), "tam_txn_flow");// 启动交易stream
        TiFragmentFlowActivity fa = (TiFragmentFlowActivity) getActivity();
        fa.setFlowContextData(txnContext);
    }

    /**
     * Enables the keyboard confirm only when the text is non-empty, differs from the placeholder
     * resource string and is not "￥0.", "￥0.0" or "￥0.00", and isStop is false; for example, "￥12"
     * enables it unless stopped.
     */
    public void changeSureButton(){

        if(null == getActivity() || getActivity().isFinishing()){
            LogUtil.d(TAG, "changeSureButton");
            return;
        }

        if(!d0TxnAvailable) return;

        String amt = amtEditText.getText().toString();
        if(amt.length() > 0 && !amt.toString().equals(getResources().getString(R.string.com_amt_str))
                && !amt.equals("￥0.") && !amt.equals("￥0.0") && !amt.equals("￥0.00")){
            if(isStop == true){
                solfKeyBoard.changeSureButton(false, "确定");
            }else{
                solfKeyBoard.changeSureButton(true, "确定");
            }
        }else{
            solfKeyBoard.changeSureButton(false, "确定");

        }
    }
    /**
     * Unlike the other builders, this amount is not rounded to two places.
     */
    public D0StlInfoRequest getD0StlInfoRequest(){
        D0StlInfoRequest request = new D0StlInfoRequest();
        request.setTxnAmt(APOSNumberFormat.parse(amtEditText.getText().toString()));
        return request;
    }

    public void showProgressDialog(){
        ProcessDialogUtil.showSafeDialog(getActivity());
    }

    public void dismissProgressDialog(){
        ProcessDialogUtil.closeDialog();
    }

    /**
     * The dialog is closed before the activity check so that it never stays open on a finishing
     * screen.
     */
    public void trialD0StlFail() {
        dismissProgressDialog();
        if(null == getActivity() || getActivity().isFinishing()) return;
        PromptDialog promptDialog = new PromptDialog(getActivity(), "提示", "服务不可用");
        promptDialog.setCancelable(false);
        promptDialog.show();
    }

    /**
     * A null trial result stops the flow silently; any other result goes on to txnSubmit.
     */
    public void trialD0StlSuccess(D0StlTrialResp result) {
        dismissProgressDialog();
        if(result == null){
            return;
        }
        txnSubmit();
    }


    private void showPromptDialog(String prompt){
        PromptDialog promptDialog = new PromptDialog(getActivity(),"提示",prompt);
        promptDialog.setCancelable(false);
        promptDialog.setButtonText("我知道了");
        promptDialog.show();
    }

    private void requestLocationFailed(String msg){
        dismissProgressDialog();
        ToastTools.centerToast(getActivity(),"获取定位信息失败，无法进行交易");
    }

    /**
     * A null location or a zero longitude or latitude counts as failure. Both branches check the
     * amount range; privilege X3 adds the D0 settlement trial before txnSubmit.
     */
    private void requestLocationSuccess(TiLocation loc){
        dismissProgressDialog();
        if(loc == null || loc.getSpecLongitude()==0||loc.getSpecLatitude()==0){
            ToastTools.centerToast(getActivity(),"获取定位信息失败，无法进行交易");
            return ;
        }
        mTiLocation = loc;
        Map<String ,String > dataMaps = new HashMap<>();
        dataMaps.put("tiLocation", JacksonSerializer.newPrettySerializer().serializeAsString(loc));
        EventPublisherManager.getInstance().publishOriginalEvent("u_PurchaseFragment_requestLocation_success", dataMaps);

        if(PrivillegeUtil.hasPrivillege(getActivity(),"X3")){
            if(!checkD0TxnData()) return;
            trialD0TxnData();
        }else{
            if(!checkD0TxnData()) return;
            txnSubmit();
        }
    }

    /**
     * Same rule as checkD0TxnData but reports with a toast. Missing terminal parameters or missing
     * min/max entries let any amount pass; present values such as "10" become 10.00 after
     * parseDouble and two-place HALF_UP rounding.
     */
    private boolean checkGetCouponAmt(){
        TermParaSet termPara = TermParamsUtil.getTermParaSet(getTiApplication());
        if (termPara == null || termPara.getTermParas() == null){
            return true;
        }
        Map termParas = termPara.getTermParas();
        if(MapUtil.get(termParas,"d0TxnMinAmt") == null
                || MapUtil.get(termParas,"d0TxnMaxAmt") == null){
            return true;
        }
        BigDecimal txnAmt = APOSNumberFormat.parse(amtEditText.getText().toString())
                .setScale(2, RoundingMode.HALF_UP);
        BigDecimal minAmt = BigDecimal.valueOf(Double.parseDouble(termPara.getTermParas()
                .get("d0TxnMinAmt"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal maxAmt = BigDecimal.valueOf(Double.parseDouble(termPara.getTermParas()
                .get("d0TxnMaxAmt"))).setScale(2, RoundingMode.HALF_UP);

        if(swipeAmtInRange(txnAmt,minAmt,maxAmt)[0]) {
            ToastTools.centerToast(getTiApplication(), "最低刷卡金额" + minAmt + "元");
            return false;
        }else if(swipeAmtInRange(txnAmt,minAmt,maxAmt)[1]){
            ToastTools.centerToast(getTiApplication(), "最高刷卡金额" + maxAmt + "元");
            return false;
        }
        return true;
    }

    /**
     * Same min/max rule, reported with a blocking dialog because it guards payment rather than
     * coupon listing.
     */
    private boolean checkD0TxnData() {
        TermParaSet termPara = TermParamsUtil.getTermParaSet(getTiApplication());

        if (termPara == null || termPara.getTermParas() == null){
            return true;
        }
        Map termParas = termPara.getTermParas();
        if(MapUtil.get(termParas,"d0TxnMinAmt") == null
                || MapUtil.get(termParas,"d0TxnMaxAmt") == null){
            return true;
        }
        BigDecimal txnAmt = APOSNumberFormat.parse(amtEditText.getText().toString())
                .setScale(2, RoundingMode.HALF_UP);
        BigDecimal minAmt = BigDecimal.valueOf(Double.parseDouble(termPara.getTermParas()
                .get("d0TxnMinAmt"))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal maxAmt = BigDecimal.valueOf(Double.parseDouble(termPara.getTermParas()
                .get("d0TxnMaxAmt"))).setScale(2, RoundingMode.HALF_UP);

        if(swipeAmtInRange(txnAmt,minAmt,maxAmt)[0]) {
            showPromptDialog("最低刷卡金额" + minAmt + "元");
            return false;
        }else if(swipeAmtInRange(txnAmt,minAmt,maxAmt)[1]) {
            showPromptDialog("最高刷卡金额" + maxAmt + "元");
            return false;
        }
        return true;
    }

    /**
     * Sends the unrounded amount for the settlement trial and shows the progress dialog after
     * submitting; trialD0StlSuccess and trialD0StlFail both close it.
     */
    private void trialD0TxnData() {
        D0StlInfoRequest d0StlInfoRequest = getD0StlInfoRequest();

        EventRequest request = generateSubmitRequest(this);
        request.open("/tam/trialD0Stl.action", "trialD0Stl", EventRequest.Pattern.async);
        request.getSubmitData().put("d0_stl_info_request", d0StlInfoRequest);
        request.callBack(new CheckD0ServiceCallbackImpl(PurchaseFragment.this));
        request.submit();
        showProgressDialog();
    }

    /**
     * Receives Integer events from EventBus. The reader-open success and failure codes update the
     * title button, and any non-audio mode is treated as bluetooth here.
     */
    public void onEvent(Integer event) {
        if (event.intValue() == 16716051) {// 读卡器打开成功
            if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
                connectSuccess();
            } else {
                matchSuccess();
            }
        } else if (event.intValue() == 16716052) {// 读卡器打开失败
            if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO){
                connectFailed();
            } else {
                matchFailed();
            }
        }
    }

    /**
     * In this method only bluetooth counts as a match; every other mode takes the connect
     * variants.
     */
    public void checkOpenDeviceResultSuccess() {
        if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH){
            matchSuccess();
        } else {
            connectSuccess();
        }
    }

    public void checkOpenDeviceResultFailed() {
        if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_BLUETOOTH){
            matchFailed();
        } else {
            connectFailed();
        }
    }

    /**
     * Shows "已连接" only when a headset is plugged in; otherwise the button is left unchanged.
     */
    public void connectSuccess(){
        if(TermParamsUtil.supportAudio(getTiApplication())) {
            if(AudioUtil.isHeadsetInsert(getActivity())) {
                titleBar.setLeftOperationRedBtn(
                        R.drawable.com_navtop_yinpin_on_img_selector,
                        R.drawable.rounded_corner_common_stroke_bg4, getResources()
                                .getColorStateList(R.color.button_text6_selector),
                        "已连接", leftListener);
            }
        }
    }

    public void connectFailed(){
        if(TermParamsUtil.supportAudio(getTiApplication())) {
            titleBar.setLeftOperationRedBtn(
                    R.drawable.com_navtop_yinpin_off_img_selector,
                    R.drawable.rounded_corner_common_stroke_bg5, getResources()
                            .getColorStateList(R.color.com_text_background6_selector),
                    "未连接", leftListener);
        }
    }

    public void matchSuccess(){
        if(TermParamsUtil.supportAudio(getTiApplication())) {
            titleBar.setLeftOperationRedBtn(
                    R.drawable.com_navtop_lanya_on_img_selector,
                    R.drawable.rounded_corner_common_stroke_bg4, getResources()
                            .getColorStateList(R.color.button_text6_selector),
                    "已连接", leftListener);
        }
    }

    public void matchFailed(){
        if(TermParamsUtil.supportAudio(getTiApplication())) {
            titleBar.setLeftOperationRedBtn(
                    R.drawable.com_navtop_lanya_off_img_selector,
                    R.drawable.rounded_corner_common_stroke_bg5, getResources()
                            .getColorStateList(R.color.com_text_background6_selector),
                    "未连接", leftListener);
        }
    }

    /**
     * Starts the card reader setup flow with the default match status and a freshly initialised
     * setup control as its context.
     */
    public void gotoDeviceSet(){
        TiFlowControl ct = TiFlowControlImpl.instanceControl();
        Map<String, String> params = new HashMap<String, String>();
        params.put(ScmProvider.SCM_DEVICE_MATCH_STATUS, ScmProvider.SCM_DEVICE_MATCH_STATUS_DEFAULT);
        ct.startFlow(getActivity(), "scm_cardreader_set_flow", params);
        ct.setFlowContextData(cardReaderSetControl.init());
    }

    public void showCardPayIntroView() {
        initData();
    }

    /**
     * Requests quota and rate data and shows a loading dialog; showData and error both close the
     * dialog.
     */
    public void initData() {
        EventRequest req = generateSubmitRequest(this);
        req.open("/scm/quotaRate.action", "getQuotaRate", EventRequest.Pattern.async);
        req.callBack(new QuotaRateCallbackImpl(PurchaseFragment.this));
        req.submit();

        ProcessDialogUtil.showDialog(getActivity(), "加载中...");
    }

    /**
     * Ignores the data once the fragment is no longer active. The app type picks the layout, and
     * the help flag is reset whether or not anything was shown.
     */
    public void showData(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        ProcessDialogUtil.closeDialog();
        if(!ActivityUtil.isActive(this)) return;

        if (isClickHelpFlag) {
            // 按应用类型显示对应的刷卡说明
            if (AppUtil.isAposApp(getActivity()))
                showCardAposPayIntroView(partyTxnAmtQuotaInfo);
            else if (AppUtil.isNposApp(getActivity()))
                showCardNposPayIntroView(partyTxnAmtQuotaInfo);
        }
        isClickHelpFlag = false;
    }

    public void error(String message) {
        ProcessDialogUtil.closeDialog();
        isClickHelpFlag = false;
    }

    /**
     * The rate is shown as a percentage with trailing zeros removed, for example 0.0060 gives
     * "0.6%"; without a rate only the label is returned.
     */
    private String aposT1Info(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        StringBuilder sb = new StringBuilder();

        sb.append("1.刷卡T1费率：");
        if (partyTxnAmtQuotaInfo.getFeeRate() != null  && StringUtil.isNotBlank(partyTxnAmtQuotaInfo.getFeeRate().toString()))
            sb.append(getPrettyNumber(partyTxnAmtQuotaInfo.getFeeRate().multiply(new BigDecimal("100"))) + "%");

        return sb.toString();
    }

    /**
     * Returns an empty string unless the T0 settle flag is set; the holiday part is added on
     * separate indented lines only when it is non-blank.
     */
    private String aposT0Info(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        StringBuilder sb = new StringBuilder();
        if (partyTxnAmtQuotaInfo.isT0SettleFlag()) {
            String T0SettleSrvFee = assembleT0SettleSrvFee(partyTxnAmtQuotaInfo);
            if (StringUtil.isNotBlank(T0SettleSrvFee))
                sb.append("　　工作日：" + T0SettleSrvFee);
            String T0HolidaySrvFee = assembleT0HolidaySrvFee(partyTxnAmtQuotaInfo);
            if (StringUtil.isNotBlank(T0HolidaySrvFee)) {
                sb.append("\n");
                sb.append("　　节假日及前一个工作日：\n");
                sb.append("　　 " + T0HolidaySrvFee);
            }

        }
        return sb.toString();
    }

    /**
     * The fixed fee is appended only when a rate exists, for example rate 0.002 and fee 2 give
     * "0.2%+2元/笔".
     */
    private String assembleT0HolidaySrvFee(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        BigDecimal holidaySrvFeeRate = partyTxnAmtQuotaInfo.getHolidaySrvFeeRate();
        BigDecimal T0SettleFixedExtFee = partyTxnAmtQuotaInfo.getT0SettleFixedExtFee();
        String holidaySrvFee = "";
        if (holidaySrvFeeRate != null) {
            holidaySrvFee = getPrettyNumber(holidaySrvFeeRate.multiply(new BigDecimal("100"))) + "%";
        }
        if (StringUtil.isNotBlank(holidaySrvFee) && T0SettleFixedExtFee != null)
            holidaySrvFee = holidaySrvFee + "+" + getPrettyNumber(T0SettleFixedExtFee) + "元/笔";

        return holidaySrvFee;
    }

    /**
     * Unlike the holiday version, the fixed fee is appended even without a rate, so a null rate
     * with fee 2 yields "+2元/笔".
     */
    private String assembleT0SettleSrvFee(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        BigDecimal T0SettleSrvFeeRate = partyTxnAmtQuotaInfo.getT0SettleSrvFeeRate();
        BigDecimal T0SettleSrvFeeFixedExtFee = partyTxnAmtQuotaInfo.getT0SettleFixedExtFee();
        String T0SettleSrvFee = "";
        if (T0SettleSrvFeeRate != null){
            T0SettleSrvFee = getPrettyNumber(T0SettleSrvFeeRate.multiply(new BigDecimal("100"))) + "%";
        }

        if (T0SettleSrvFeeFixedExtFee != null){
            T0SettleSrvFee = T0SettleSrvFee + "+" + getPrettyNumber(T0SettleSrvFeeFixedExtFee) + "元/笔";
        }

        return T0SettleSrvFee;
    }

    /**
     * 减去末尾多余的 0 的 BigDecimal 数字
     */
    private String getPrettyNumber(BigDecimal bigDecimal) {
        // Stripping zeros and using toPlainString turns 1.500 into "1.5" and keeps 10 as "10"
        // instead of "1E+1".
        return bigDecimal.stripTrailingZeros().toPlainString();
    }

    /**
     * Follows the same pattern as the other rates: null gives "", and 0.005 gives "0.5%".
     */
    private String debitCardFee(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        BigDecimal debitCardFeeRate = partyTxnAmtQuotaInfo.getDebitCardFeeRate();
        String debitCardFee = "";
        if (debitCardFeeRate != null){
            debitCardFee = getPrettyNumber(debitCardFeeRate.multiply(new BigDecimal("100"))) + "%";
        }
        return debitCardFee;
    }

    /**
     * When T0 text exists the overlay has four rows, otherwise three, and row five is always
     * hidden. The red ranges are fixed character offsets into the resource string, so editing that
     * string moves the highlight.
     */
    private void showCardAposPayIntroView(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        if( !getActivity().isFinishing() ){
            caredIntroView.setVisibility(View.VISIBLE);
            cardContentTv1.setText(aposT1Info(partyTxnAmtQuotaInfo));
            String str2 = ResourceUtil.getString(getActivity(), R.string.card_pay_intro_content_row2_tv_str);
            SpannableStringBuilder ssb2 = new SpannableStringBuilder(str2);
            ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#FC3E39")), 12, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#FC3E39")), 23, 29, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            String str3 = ResourceUtil.getString(getActivity(), R.string.card_pay_intro_content_row3_tv_str);
            // 没有T0费率信息时不显示T0一行
            if (StringUtil.isBlank(aposT0Info(partyTxnAmtQuotaInfo))) {
                ssb2.insert(0, "2.");
                cardContentTv2.setText(ssb2);
                cardContentTv3.setText("3." + str3);
                cardContentTv4.setVisibility(View.GONE);
            } else {
                cardContentTv2.setText("2.刷卡T0叠加费率：\n" + aposT0Info(partyTxnAmtQuotaInfo));
                ssb2.insert(0, "3.");
                cardContentTv3.setText(ssb2);

                cardContentTv4.setText("4." + str3);
                cardContentTv4.setVisibility(View.VISIBLE);
            }
            cardContentTv5.setVisibility(View.GONE);
        }
    }

    /**
     * The rate is appended only when openD0 is true and both the rate and the fixed fee are
     * present, for example 0.006 and 3 give "0.6%+3元/笔"; otherwise only the label is returned.
     */
    private String nposQuotaInfo(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("1.刷卡T0费率：");
        if (partyTxnAmtQuotaInfo.getOpenD0() != null && partyTxnAmtQuotaInfo.getOpenD0()) {
            if (partyTxnAmtQuotaInfo.getD0FeeRate() != null && StringUtil.isNotBlank(partyTxnAmtQuotaInfo.getD0FeeRate().toString()))
            {
                if (partyTxnAmtQuotaInfo.getD0FixedSrvFee() != null && StringUtil.isNotBlank(partyTxnAmtQuotaInfo.getD0FixedSrvFee().toString()))
                sb.append(getPrettyNumber(partyTxnAmtQuotaInfo.getD0FeeRate().multiply(new BigDecimal("100"))) + "%+"
                        + getPrettyNumber(partyTxnAmtQuotaInfo.getD0FixedSrvFee()) + "元/笔");
            }
        }

        return sb.toString();
    }

    /**
     * In row two, the first red span runs from index 7, the length of "2.服务时间：", across the time
     * span. The second span runs from length-12 to length-7, which is exactly "21:50" in the fixed
     * suffix.
     */
    private void showCardNposPayIntroView(PartyTxnAmtQuotaInfo partyTxnAmtQuotaInfo) {
        if( !getActivity().isFinishing() ){
            caredIntroView.setVisibility(View.VISIBLE);

            cardContentTv1.setText(nposQuotaInfo(partyTxnAmtQuotaInfo));

            String row2ExtractTime = getD0ServiceTime();
            if (StringUtil.isBlank(row2ExtractTime)) {
                cardContentTv2.setText("2.服务时间：23:00-次日22:00，为保证交易成功，请尽量于（当天）21:50 前完成交易。");
            } else {
                String str2 = "2.服务时间：" + row2ExtractTime + "，为保证交易成功，请尽量于（当天）21:50 前完成交易。";
                SpannableStringBuilder ssb2 = new SpannableStringBuilder(str2);
                ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#FC3E39")), 7, row2ExtractTime.length() + 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb2.setSpan(new ForegroundColorSpan(Color.parseColor("#FC3E39")), str2.length() - 12, str2.length() - 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                cardContentTv2.setText(ssb2);
            }

            String str3 = ResourceUtil.getString(getActivity(), R.string.npos_card_pay_intro_content_row3_tv_str);
            SpannableStringBuilder ssb3 = new SpannableStringBuilder(str3);
            ssb3.setSpan(new ForegroundColorSpan(Color.parseColor("#FC3E39")), 20, 24, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            cardContentTv3.setText(ssb3);

            String str4 = ResourceUtil.getString(getActivity(), R.string.npos_card_pay_intro_content_row4_tv_str);
            cardContentTv4.setText(str4);
            cardContentTv4.setVisibility(View.VISIBLE);

            String str5 = ResourceUtil.getString(getActivity(), R.string.npos_card_pay_intro_content_row5_tv_str);
            SpannableStringBuilder ssb5 = new SpannableStringBuilder(str5);
            ssb5.setSpan(new ForegroundColorSpan(Color.parseColor("#FC3E39")), 7, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            cardContentTv5.setText(ssb5);
            cardContentTv5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With the full-time flag, the span is split at "-" and "次日" is inserted, so "23:00-22:00"
     * becomes "23:00-次日22:00"; otherwise the npos span is returned as is. Null params give "".
     */
    private String getD0ServiceTime() {
        /* 全天交易时使用 d0TxnFullTimeSpan，否则使用 nposTimeSpan */
        MultiBrandParams multiBrandParams = TermParamsUtil.getMultiBrandParams(getTiApplication());
        String txnTimeSpan = "";
        if(multiBrandParams != null ) {
            if (multiBrandParams.isD0FullTxnTimeFlag()) {
                txnTimeSpan = multiBrandParams.getD0TxnFullTimeSpan();
                if(StringUtil.isNotBlank(txnTimeSpan)){
                    String[] times = txnTimeSpan.split("-");
                    if(times.length>1){
                        txnTimeSpan = times[0]+"-次日"+times[1];
                    }
                }

            } else {
                txnTimeSpan = multiBrandParams.getNposTimeSpan();

            }
        }

        return txnTimeSpan;
    }

    /**
     * Hiding the overlay also records that the user has seen it, so showTipsView stops opening it
     * automatically.
     */
    public void dismissCardPayIntroView() {
        if( !getActivity().isFinishing() ){
            caredIntroView.setVisibility(View.GONE);
            saveCardPayIntro();
        }
    }

    /**
     * The key combines login user name and party id, so each user and party pair sees the intro
     * once; any non-blank stored value counts as seen.
     */
    public boolean hasCardPayIntro() {
        String postUserName = CacheUtil.getLoginUserName(getTiApplication());
        String partyId = CacheUtil.getPartyId(getTiApplication());

        return StringUtil.isNotBlank((String) (getAppConfig()
                .getAttribute(postUserName + partyId + "has_card_pay_intro")));
    }

    public void saveCardPayIntro() {
        String postUserName = CacheUtil.getLoginUserName(getTiApplication());
        String partyId = CacheUtil.getPartyId(getTiApplication());
        getAppConfig().setAttribute(postUserName + partyId + "has_card_pay_intro",
                "true");
    }

    /**
     * Loads the product types and shows a loading dialog.
     */
    private void queryMerchantTypes() {
        EventRequest request = generateSubmitRequest(this);
        request.open("/tam/txnProduct.action", "getTxnProductConfig", EventRequest.Pattern.async);
        request.callBack(new TxnProductCallbackImpl(this));
        request.submit();

        ProcessDialogUtil.showDialog(getActivity(), "加载中...");
    }

    /**
     * The product code is taken from the list before the adapter shows it, and then a coupon list
     * is requested without opening the picker.
     */
    public void getTxnProductConfigSuccess(List<TxnProductConfigModel> modelList) {
        initProductCode(modelList);
        mAdapter.setTxnProductConfigModelList(modelList);
        queryCouponList(false);
    }

    /**
     * If several models are checked the last one wins; if none is checked, mProductCode keeps its
     * earlier value.
     */
    private void initProductCode(List<TxnProductConfigModel> modelList) {
        for (TxnProductConfigModel model : modelList) {
            if (model.isChecked()) {
                mProductCode = model.getProductCode();
            }
        }
    }

    /**
     * The server default district becomes the current selection and is also stored in the app
     * context under "optional_districts_extra".
     */
    public void getOptionalDistrictsSuccess(GetOptionalDistrictsResponse response) {
        if (response != null && response.getDefaultDistrict() != null) {
            mOptionalDistrict = response.getDefaultDistrict();
            if (mOptionalDistrict != null && StringUtil.isNotBlank(mOptionalDistrict.getNameCn())) {
                mAdapter.refreshOptionalCityItem(mOptionalDistrict.getNameCn());
            }

            AposContextUtil.getAppContext(getTiApplication()).setAttribute("optional_districts_extra", response);
        }
    }

    /**
     * Builds the picker from the cached list and anchors the popup on the root layout.
     */
    public void showCouponDialog() {
        View contentView = mTamCouponHelper.initSelectCouponView(this, mLocalCouponInfos, new SelectCouponCallbackImpl(this));
        mTamCouponHelper.initPopupWindow(contentView);
        mTamCouponHelper.show(root);
    }

    /**
     * In a best-coupon trial with a best coupon, it applies that coupon and returns. Without one,
     * isBestCouponTrial stays set, the discount line shows the count (or "无可用") and the picker
     * opens only if requested and the list is non-empty.
     */
    public void getTamCouponListSuccess(List<LocalCouponInfo> localCouponInfos, LocalCouponInfo bestLocalCouponInfo){
        mLocalCouponInfos = localCouponInfos;
        if (isBestCouponTrial && bestLocalCouponInfo != null) {
            onConfirmedClicked(bestLocalCouponInfo);
            isBestCouponTrial = false;
            return;
        }
        setDiscountTv(null);
        if(CollectionUtil.isNotEmpty(mLocalCouponInfos) && mShowDialog){
            showCouponDialog();
        }
    }

    /**
     * Three cases: an empty list shows "无可用"; a selected coupon with a discount shows the server
     * text plus the amount, for example 5.00 becomes "5元"; otherwise the count, for example
     * "3张可用".
     */
    private void setDiscountTv(CheckCouponResponse checkCouponResponse) {
        if (CollectionUtil.isEmpty(mLocalCouponInfos)) {
            discountTv.setText("无可用");
            discountTv.setTextColor(getResources().getColor(R.color.common_text_36));
        } else if (mLocalCouponInfo != null &&
                checkCouponResponse != null && checkCouponResponse.getDiscountAmt() != null) {
            String discount = checkCouponResponse.getDiscountAmt().setScale(2, BigDecimal.ROUND_HALF_UP)
                    .stripTrailingZeros().toPlainString();
            String text = MapUtil.isNotEmpty(checkCouponResponse.getExtAttrs()) ?
                    checkCouponResponse.getExtAttrs().get("discountTxtMsg") : "";
            SpannableString spannableString = getSpannableString(text + discount + "元", discount);
            discountTv.setText(spannableString);
            discountTv.setTextColor(getResources().getColor(R.color.common_text_27));
        } else {
            String text = CollectionUtil.size(mLocalCouponInfos) + "张可用";
            discountTv.setText(text);
            discountTv.setTextColor(getResources().getColor(R.color.common_text_27));
        }
    }

    /**
     * Colours only the discount digits before the trailing "元": for "减5元" (length 3) and discount
     * "5", the span covers index 1 up to 2.
     */
    @NonNull
    private SpannableString getSpannableString(String text, String discount) {
        int fromIndex = text.length() - 1 - discount.length();
        int toIndex = text.length() - 1;

        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.common_text_26));
        spannableString.setSpan(colorSpan, fromIndex, toIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * An amount outside the coupon's limit is replaced with the limit as an integer. A product
     * type that does not fit the coupon is switched to SC2 for coupon type "8" and to SC0
     * otherwise. A non-submit check then updates the discount line.
     */
    public void onConfirmedClicked(LocalCouponInfo localCouponInfo) {
        mLocalCouponInfo = localCouponInfo;
        BigDecimal txnAmt = APOSNumberFormat.parse(amtEditText.getText().toString())
                .setScale(2, RoundingMode.HALF_UP);
        if (!mTamCouponHelper.amtValid(txnAmt, localCouponInfo)) {
            String amtStr = APOSNumberFormat.formatInteger(mTamCouponHelper.getAmtLimit(localCouponInfo));
            amtEditText.setText(amtStr);
        }

        String couponType = localCouponInfo.getCouponType();
        if (!mTamCouponHelper.txnComboTypeValid(getProductCode(), couponType)) {
            mProductCode = "8".equals(couponType) ? "SC2" : "SC0";
            mAdapter.refreshSelectStatus(mProductCode);
        }
        checkCoupon(false);
    }

    /**
     * isSubmit is passed through to checkCouponSuccess, where true starts doTxnSubmit and false
     * only refreshes the discount line.
     */
    private void checkCoupon(boolean isSubmit) {
        CheckCouponRequest request = getCheckCouponRequest();
        mTamCouponHelper.checkCoupon(this, request, isSubmit);
    }

    /**
     * Uses the same amount rounding and combo mapping as the list request; the coupon code is set
     * only when the selected coupon has a non-blank code.
     */
    @NonNull
    private CheckCouponRequest getCheckCouponRequest() {
        CheckCouponRequest request;
        BigDecimal txnAmt = APOSNumberFormat.parse(amtEditText.getText().toString())
                .setScale(2, RoundingMode.HALF_UP);
        request = new CheckCouponRequest();
        request.setTxnAmt(txnAmt);
        request.setTxnComboType("SC2".equals(getProductCode()) ? "3" : "0");
        request.setTxnMode("0");
        if (mLocalCouponInfo != null && StringUtil.isNotBlank(mLocalCouponInfo.getCode())) {
            request.setCouponCode(mLocalCouponInfo.getCode());
        }
        return request;
    }

    public void onNotUsedClicked() {
        clearSelectCoupon();
    }

    /**
     * Acts only when a coupon is selected. It rebuilds the list with nothing selected (position -1
     * matches no index) and refreshes the discount line.
     */
    public void clearSelectCoupon() {
        if (mLocalCouponInfo != null) {
            mLocalCouponInfo = null;
            mLocalCouponInfos = filterLocalCouponInfos(-1);
            setDiscountTv(null);
        }
    }

    /**
     * Copies each entry with BeanUtils before setting the selected flag, so the list it returns
     * holds new objects and only the entry at position is marked selected.
     */
    private List<LocalCouponInfo> filterLocalCouponInfos(int position) {
        List<LocalCouponInfo> localCouponInfos = new ArrayList<>();
        for (int i = 0; i < CollectionUtil.size(mLocalCouponInfos); i ++) {
            LocalCouponInfo localCouponInfo =
                    BeanUtils.copyProperties(LocalCouponInfo.class, mLocalCouponInfos.get(i));
            localCouponInfo.setSelected(i == position);
            localCouponInfos.add(localCouponInfo);
        }
        return localCouponInfos;
    }

    public String getProductCode() {
        return mProductCode;
    }

    public void setLocalCouponInfos(List<LocalCouponInfo> localCouponInfos) {
        mLocalCouponInfos = localCouponInfos;
    }

    public LocalCouponInfo getmLocalCouponInfo() {
        return mLocalCouponInfo;
    }

    /**
     * Any failure drops the coupon and shows the server message, or a default prompt when the
     * message is blank.
     */
    public void checkCouponFail(String message) {
        clearSelectCoupon();
        ToastTools.centerToast(getTiApplication(), StringUtil.isNotBlank(message) ? message : "请重新选择优惠券");
    }

    /**
     * A null response or a validity that is not true drops the coupon and shows a toast; a valid
     * coupon either submits the transaction or only updates the discount line, depending on
     * isSubmit.
     */
    public void checkCouponSuccess(CheckCouponResponse response, boolean isSubmit) {
        if (response == null) {
            clearSelectCoupon();
            ToastTools.centerToast(getTiApplication(), "请重新选择优惠券");
            return;
        }
        if (response.getValid() != null && response.getValid()) {
            if (isSubmit) {
                doTxnSubmit();
            } else {
                setDiscountTv(response);
            }
        } else {
            clearSelectCoupon();
            if (StringUtil.isNotBlank(response.getRespMesg())) {
                ToastTools.centerToast(getTiApplication(), response.getRespMesg());
            } else {
                ToastTools.centerToast(getTiApplication(), "请重新选择优惠券");
            }
        }
    }
}
