/*
 * Shows an introduction page for one of three services, chosen by the "type" intent extra
 * ("withdraw", "payment" or "collection"). It fills in the titles, icons, step labels and a
 * scrolling marquee, then starts the matching flow when the user goes on. nextStep maps the type
 * to a TxnType, and startTxn loads settle info through the CacheService. The cache callback then
 * either dispatches to startPurchase, startMpay or startDhc, or offers to change the settlement
 * card. Accepting that offer asks for the login password and checks it asynchronously. On success
 * it prepares supported-bank data for D0, T0 or fast settlement, then starts the change-account
 * flow with the password kept in the password field.
 */
package me.andpay.apos.lam.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cif.AccountInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.apos.R;
import me.andpay.apos.app.callback.WeexPageRouterCallback;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.TiMarqueeLayout;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.activity.CommonWebViewActivity;
import me.andpay.apos.common.callback.impl.CheckPwdCallbackImpl;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.helper.WebRouteHelper;
import me.andpay.apos.common.repository.PrivilegesRepository;
import me.andpay.apos.common.source.Injection;
import me.andpay.apos.common.util.HomeFragmentUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.ProtocolUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.common.validator.RealNameValidator;
import me.andpay.apos.lam.event.WithdrawPayCollectEventController;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.lam.util.DataGenUtil;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.apos.tam.activity.GatewayMoneyActivity;
import me.andpay.apos.trm.TrmProvider;
import me.andpay.ma.lib.cache.CacheDataCallback;
import me.andpay.ma.lib.cache.CacheService;
import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ma.pagerouter.loader.db.PageRouterDbStore;
import me.andpay.ma.util.MaskUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_withdraw_payment_collect)
public class WithdrawPayCollectActivity extends AposBaseActivity {
    @InjectView(R.id.com_titlebar)
    private TiTitleBar mTitleBar;
    @InjectView(R.id.wpc_center_iv)
    private ImageView centerIv;
    @InjectView(R.id.wpc_center_tv)
    private TextView centerTv;
    @InjectView(R.id.wpc_right_iv)
    private ImageView rightIv;
    @InjectView(R.id.wpc_right_tv)
    private TextView rightTv;
    @InjectView(R.id.wpc_left_iv)
    private ImageView leftIv;
    @InjectView(R.id.wpc_left_tv)
    private TextView leftTv;
    @InjectView(R.id.com_marquee)
    private TiMarqueeLayout com_marquee;
    @InjectView(R.id.wpc_desc_tv)
    private TextView descTv;
    @InjectView(R.id.wpc_bg_iv)
    private ImageView bgIv;
    @InjectView(R.id.wpc_title_tv)
    private TextView titleTv;

    @InjectView(R.id.wpc_step_left_top_tv)
    private TextView stepLeftTopTv;
    @InjectView(R.id.wpc_step_left_bottom_tv)
    private TextView stepLeftBottomTv;
    @InjectView(R.id.wpc_step_center_top_tv)
    private TextView stepCenterTopTv;
    @InjectView(R.id.wpc_step_center_bottom_tv)
    private TextView stepCenterBottomTv;
    @InjectView(R.id.wpc_step_right_top_tv)
    private TextView stepRightTopTv;
    @InjectView(R.id.wpc_step_right_bottom_tv)
    private TextView stepRightBottomTv;
    /**
     * Clicks are routed to WithdrawPayCollectEventController only after both LoginValidator and
     * RealNameValidator pass; the protocol link below needs LoginValidator alone.
     */
    @EventDelegate(
            delegateClass = OnClickListener.class,
            toEventController = WithdrawPayCollectEventController.class,
            type = EventDelegate.DelegateType.eventController,
            validators = {LoginValidator.class, RealNameValidator.class})
    @InjectView(R.id.next_btn)
    private Button nextBtn;

    /**
     * Shown only for the "withdraw" type (see initData), which matches scanProtocol acting only
     * for that type.
     */
    @EventDelegate(
            delegateClass = OnClickListener.class,
            toEventController = WithdrawPayCollectEventController.class,
            type = EventDelegate.DelegateType.eventController,
            validators = LoginValidator.class)
    @InjectView(R.id.wpc_step_protocol_tv)
    private TextView stepProtocolTv;

    @Inject
    private PrivilegesRepository privilegesRepository;

    @Inject
    private CacheService mCacheService;

    /**
     * Not read or written anywhere in this class.
     */
    private ArrayList<String> announces;
    /**
     * Raw value of the "type" extra. Any value other than the three known strings leaves the views
     * at their layout defaults, gives a null title and makes nextStep do nothing.
     */
    private String type;

    /**
     * nextStep maps "collection" to PURCHASE, "withdraw" to MPAY and "payment" to DHC.
     */
    private enum TxnType {
        PURCHASE, MPAY, DHC;
    }


    /**
     * Set by checkPasswordRequest and later passed to every
     * HomeFragmentUtil.startChangeAccountFlow call, so it stays empty until a password check has
     * been submitted.
     */
    private String password = "";
    private Date date = new Date();

    /**
     * The type is read before initTitleBar and initData because both branch on it. A missing extra
     * gives null, which the literal-first equals checks handle without throwing.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        initTitleBar(type);
        initData(type);
        initAnnounceMessage();
    }

    /**
     * Builds one long string of 25 entries for the marquee. Each entry is a filtered generated
     * name, a fixed text, an amount from DataGenUtil.getRandomAmt and a suffix, followed by a run
     * of spaces that keeps neighbouring entries apart while scrolling.
     */
    public void initAnnounceMessage() {
        StringBuilder message = new StringBuilder();

        for (int i = 0; i < 25; i++) {

            String name = DataGenUtil.filterName(DataGenUtil.genName(0, 60));
            message.append(name).append("交易成功").append(DataGenUtil.getRandomAmt()).append("元。")
                    .append("           ");
        }
        // Hides the marquee's delete image; the colours are ARGB hex strings.
        com_marquee.setDeleteImgVisiable(false);
        com_marquee.setRootBackGroundColor("#ffeceff1");
        com_marquee.setMarqueeTv(message.toString());
        com_marquee.setMarqueeTvColor("#ff333333");
    }

    /**
     * Each branch sets the three feature icon/text pairs, the six step labels (top and bottom
     * halves of three steps), the button text and the protocol link visibility. Every branch sets
     * the visibility explicitly.
     */
    private void initData(String type) {
        if ("withdraw".equals(type)) {
            titleTv.setText(getResources().getString(R.string.home_fastpay_str));
            descTv.setText(getResources().getString(R.string.home_fastpay_desc_str));
            bgIv.setImageResource(R.drawable.com_withdraw_fast_icon);
            leftIv.setImageResource(R.drawable.com_arrival_account_icon);
            leftTv.setText(getResources().getString(
                    R.string.withdraw_pay_collect_arrival_account_str));
            centerIv.setImageResource(R.drawable.com_low_rate_icon);
            centerTv.setText(getResources().getString(R.string.withdraw_pay_collect_low_rate_str));
            rightIv.setImageResource(R.drawable.com_operate_portable_icon);
            rightTv.setText(getResources().getString(
                    R.string.withdraw_pay_collect_operate_portable_str));

            stepLeftTopTv.setText("设置");
            stepLeftBottomTv.setText("收款卡");
            stepCenterTopTv.setText("添加");
            stepCenterBottomTv.setText("信用卡");
            stepRightTopTv.setText("秒速");
            stepRightBottomTv.setText("取现");
            nextBtn.setText(getResources().getString(R.string.home_fastpay_withdraw_str));
            stepProtocolTv.setVisibility(View.VISIBLE);
        } else if ("payment".equals(type)) {
            titleTv.setText(getResources().getString(R.string.home_intellect_str));
            descTv.setText(getResources().getString(R.string.home_intellect_desc_str));
            bgIv.setImageResource(R.drawable.com_intell_pay_icon);
            leftIv.setImageResource(R.drawable.com_most_quota_icon);
            leftTv.setText(getResources()
                    .getString(R.string.withdraw_pay_collect_most_quota_str));
            centerIv.setImageResource(R.drawable.com_perfect_bill_icon);
            centerTv.setText(getResources().getString(R.string.withdraw_pay_collect_perfect_bill_str));
            rightIv.setImageResource(R.drawable.com_support_multi_card_icon);
            rightTv.setText(getResources().getString(R.string.withdraw_pay_collect_support_multi_card_str));

            stepLeftTopTv.setText("添加");
            stepLeftBottomTv.setText("信用卡");
            stepCenterTopTv.setText("生成");
            stepCenterBottomTv.setText("计划");
            stepRightTopTv.setText("执行");
            stepRightBottomTv.setText("还款");
            nextBtn.setText(getResources().getString(R.string.home_intellect_withdraw_str));
            stepProtocolTv.setVisibility(View.GONE);
        } else if ("collection".equals(type)) {
            titleTv.setText(getResources().getString(R.string.home_pos_str));
            descTv.setText(getResources().getString(R.string.home_pos_desc_str));
            bgIv.setImageResource(R.drawable.com_pos_safe_icon);
            leftIv.setImageResource(R.drawable.com_portable_pos_icon);
            leftTv.setText(getResources().getString(R.string.withdraw_pay_collect_portable_pos_str));
            centerIv.setImageResource(R.drawable.com_perfect_bill_icon);
            centerTv.setText(getResources().getString(R.string.withdraw_pay_collect_perfect_bill_str));
            rightIv.setImageResource(R.drawable.com_bibi_point_icon);
            rightTv.setText(getResources().getString(R.string.withdraw_pay_collect_bibi_point_str));

            stepLeftTopTv.setText("设置");
            stepLeftBottomTv.setText("收款卡");
            stepCenterTopTv.setText("连接");
            stepCenterBottomTv.setText("POS");
            stepRightTopTv.setText("刷卡");
            stepRightBottomTv.setText("收款");
            nextBtn.setText(getResources().getString(R.string.home_pos_withdraw_str));
            stepProtocolTv.setVisibility(View.GONE);
        }
    }

    /**
     * The back listener reads getType() at click time, publishes a back-click event carrying that
     * type, and then finishes the activity.
     */
    private void initTitleBar(String type) {
        OnClickListener leftListener = new OnClickListener() {

            @Override
            public void onClick(View v) {

                Map<String, String> eventData = new HashMap<String, String>();
                eventData.put("type", getType());
                EventPublisherManager.getInstance().publishOriginalEvent(
                        "v_lam_withdrawPayCollect_back_click", eventData);
                WithdrawPayCollectActivity.this.finish();

            }
        };
        mTitleBar.setTitle(getTitle(type));
        mTitleBar.setLeftOperationBack("返回", leftListener);

    }

    /**
     * Returns null for an unknown type, and initTitleBar passes that value to setTitle unchanged.
     */
    private String getTitle(String type) {
        if ("withdraw".equals(type)) {
            return "取现";
        } else if ("payment".equals(type)) {
            return "还款";
        } else if ("collection".equals(type)) {
            return "收款";
        }
        return null;
    }

    public String getType() {
        return type;
    }

    /**
     * Public so the next-button handling outside this class can trigger the flow. An unrecognised
     * type starts nothing.
     */
    public void nextStep() {
        String type = getType();
        if ("withdraw".equals(type)) {
            startTxn(TxnType.MPAY);
        } else if ("payment".equals(type)) {
            startTxn(TxnType.DHC);
        } else if ("collection".equals(type)) {
            startTxn(TxnType.PURCHASE);
        }
    }

    /**
     * Each call re-initialises the cache service with a fresh callback that carries the
     * transaction type, so initialisation must come before loadCacheData.
     */
    private void startTxn(TxnType type) {
        this.mCacheService.initCacheService(Injection.provideCacheDataRepository(this),
                new PartySettleInfoCacheCallback(type));
        this.mCacheService.loadCacheData(false);
    }

    /**
     * Dispatches on the type captured at construction. startPurchase and startMpay read settle
     * info from the "partySettleInfo" app-context attribute rather than from the loaded argument.
     */
    private class PartySettleInfoCacheCallback implements CacheDataCallback<PartySettleInfo> {
        private TxnType mTxnType;

        public PartySettleInfoCacheCallback(TxnType txnType) {
            this.mTxnType = txnType;
        }

        @Override
        public void onCacheDataLoaded(PartySettleInfo partySettleInfo) {
            switch (mTxnType) {
                case PURCHASE:
                    startPurchase();
                    break;
                case MPAY:
                    startMpay();
                    break;
                case DHC:
                    startDhc();
                    break;
            }
        }

        /**
         * When no settle data can be provided, the user is offered the card-change flow instead of
         * the transaction.
         */
        @Override
        public void onDataNotAvailable() {
            showModifySettleCardDialog();
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through its two buttons. The confirm button
     * dismisses it before opening the password dialog, so the two dialogs never stack.
     */
    public void showModifySettleCardDialog() {
        final OperationDialog dialog = new OperationDialog(this, "提示",
                "您的结算卡暂时无法支持结算到账，请及时更换，以免影响交易结算", "去更换", "取消", true);
        dialog.setCancelable(false);
        dialog.setCancelButtonOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setSureButtonOnclickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startChangeSettlementAccountFlow();
            }
        });
        dialog.show();
    }

    /**
     * Runs only when isNeedToModifySettleCard returns true. It then opens either the weex route or
     * the native GatewayMoneyActivity with type "purchase", depending on isWeexSwitch.
     */
    private void startPurchase() {

        if (!isNeedToModifySettleCard()) {
            showModifySettleCardDialog();
            return;
        }

        if (isWeexSwitch()) {
            PageRouterModuleManager.openWithRoute(this, "weex://urlrouter/Csp", null, new WeexPageRouterCallback(this));
        } else {
            Intent intent = new Intent(this, GatewayMoneyActivity.class);
            intent.putExtra("type", "purchase");
            startActivity(intent);
        }
    }

    /**
     * Same gate as startPurchase. It then opens the weex Mpay route or the fast-pay web route.
     */
    private void startMpay() {
        if (!isNeedToModifySettleCard()) {
            showModifySettleCardDialog();
            return;
        }

        if (isWeexSwitch()) {
            PageRouterModuleManager.openWithRoute(this, "weex://urlrouter/Mpay", null, null);
        } else {
            WebRouteHelper.goFastpay(this);
        }
    }

    /**
     * Has no settle-card check. TermParamsUtil decides between the weex dhc module and a web page
     * whose host comes from the "dhc_web_host" property. The rightCloseImg and webType extras go
     * with the web route only.
     */
    private void startDhc() {
        if (TermParamsUtil.isWeexDhcApp(this)) {
            PageRouterModuleManager.openWithRoute(this, "weex://urlrouter/WXController?weexModule=apw-dhc", null, null);
        } else {
            Map<String, String> extraData = new HashMap<String, String>();
            extraData.put("rightCloseImg", "true");
            extraData.put("webType", "dhc");
            PageRouterModuleManager.openWithRoute(this, PropertiesUtil.getStringValue("dhc_web_host"), extraData);
        }
    }

    /**
     * Returns true only when the page-router store has a node for the homebeta route and that node
     * has a non-blank redirect URL; a missing node gives false.
     */
    private boolean isWeexSwitch() {
        //判断是跳weex还是H5
        PageRouterDbStore pageRouterDbStore = RoboGuiceUtil.getInjectObject(PageRouterDbStore.class, this);
        RouterNode homebetaNode = pageRouterDbStore.getRouterNode("app://urlrouter/homebeta");

        if (homebetaNode == null) {
            return false;
        }

        return StringUtil.isNotBlank(homebetaNode.getRedirectUrl());
    }

    /**
     * Returns true only when the settle info exists, has a non-empty account list, and its first
     * account with usage "0" is valid. For example, accounts [usage "1" valid, usage "0" invalid]
     * give false, so the caller shows the change-card dialog. A null info, an empty list or no
     * usage "0" account also give false.
     */
    private boolean isNeedToModifySettleCard() {
        PartySettleInfo psi = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");

        if (psi != null && CollectionUtil.isNotEmpty(psi.getAccountInfos())) {
            AccountInfo accountInfo = null;
            // The first usage "0" account wins; any later ones are not examined.
            for (AccountInfo ai : psi.getAccountInfos()) {
                if ("0".equals(ai.getAccountUsage())) {
                    accountInfo = ai;
                    break;
                }
            }
            if (accountInfo != null) {
                return accountInfo.isValid();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Does nothing for types other than "withdraw". The page host comes from the
     * "protocol_http_host" property and the path from ProtocolUtil.getFastPay.
     */
    public void scanProtocol() {
        if ("withdraw".equals(this.getType())) {
            Intent intent = new Intent(this, CommonWebViewActivity.class);
            intent.putExtra("title", "服务协议");
            intent.putExtra("host", PropertiesUtil.getStringValue("protocol_http_host"));
            intent.putExtra("url", ProtocolUtil.getFastPay(getTiApplication()));
            startActivity(intent);
        }
    }

    /**
     * Asks for the login password before the card change. The user name is shown masked, and the
     * confirm button dismisses the dialog and submits the typed password for checking.
     */
    private void startChangeSettlementAccountFlow() {
        final Dialog dialog = new Dialog(this, R.style.Theme_dialog_style);
        final LoginUserInfo userInfo = (LoginUserInfo) getAppContext()
                .getAttribute("login_user");

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.trm_refund_dialog_password_layout);

        TextView userIdTv = (TextView) dialog.findViewById(R.id.trm_refund_dialog_userid_tv);

        // Falls back to an empty label when there is no logged-in user or the name is blank.
        if (userInfo != null && StringUtil.isNotBlank(userInfo.getUserName())) {
            userIdTv.setText(MaskUtil.maskSegmentPhoneNo(userInfo.getUserName()));
        } else {
            userIdTv.setText("");
        }

        final EditText password = (EditText) dialog
                .findViewById(R.id.trm_refund_dialog_pwd_ev);

        View sureButton = dialog.findViewById(R.id.trm_txn_refund_sure_btn);
        sureButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                checkPasswordRequest(password.getText().toString(),
                        userInfo.getUserName());
            }
        });

        View cancelButton = dialog.findViewById(R.id.trm_txn_refund_cancel_btn);
        cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The same password field as above, fetched as TiCleanableEditText so it can take focus.
        // Focus and the soft keyboard are requested only after show, once the dialog's views are
        // on screen.
        TiCleanableEditText et = (TiCleanableEditText) dialog
                .findViewById(R.id.trm_refund_dialog_pwd_ev);

        dialog.show();
        et.requestFocus();
        InputMethodManager inputmgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmgr.showSoftInput(et, 0);
    }

    /**
     * The password is stored in the field before submitting, because the success path later hands
     * it to startChangeAccountFlow. The progress dialog opened here is closed by checkPwdSuccess
     * or checkPwdFailed, which CheckPwdCallbackImpl is given this activity to reach.
     */
    private void checkPasswordRequest(String password, String userName) {
        this.password = password;
        ProcessDialogUtil.showDialog(this, "正在加载数据...");
        FormBean formBean = new FormBean();
        UserLoginForm loginForm = new UserLoginForm();
        loginForm.setPassword(password);
        loginForm.setUserName(userName);

        formBean.setData(loginForm);
        // The TRM check-password domain and action select the handler that processes this form.
        formBean.setDomain(TrmProvider.TRM_DOMAIN_CHECKPASSWORD);
        formBean.setAction(TrmProvider.TRM_ACTION_CHECKPASSWORD);
        formBean.setFormName("loginUserForm");

        EventRequest request = generateSubmitRequest(this);
        // The request runs asynchronously, so this method returns before the result is known.
        request.open(formBean, EventRequest.Pattern.async);
        request.callBack(new CheckPwdCallbackImpl(this));
        request.submit();
    }

    /**
     * Closes the progress dialog from checkPasswordRequest before moving on to bank preparation.
     */
    public void checkPwdSuccess() {
        ProcessDialogUtil.closeDialog();
        prepareBanksInfo();
    }

    /**
     * Uses the server message when one is present, otherwise a fixed failure text.
     */
    public void checkPwdFailed(String message) {
        ProcessDialogUtil.closeDialog();
        PromptDialog resultDialog = new PromptDialog(this, getResources()
                .getString(R.string.com_check_error_str),
                (StringUtil.isNotBlank(message) ? message : "密码验证失败"));
        resultDialog.show();
    }

    /**
     * D0 takes precedence over T0, and fast settlement is the fallback. When a prepare call
     * returns true, the flow starts here at once. When it returns false it is not started here;
     * the onGet... methods below also start it after storing parameters. A missing settle info
     * returns silently, with the progress dialog already closed.
     */
    public void prepareBanksInfo() {
        PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext().getAttribute("partySettleInfo");
        if (partySettleInfo == null) {
            return;
        }

        if (partySettleInfo.isOpenD0()) {
            if (SebUtil.prepareD0SupportBanksInfo(this, 2, null)) {
                HomeFragmentUtil.startChangeAccountFlow(this, this.password);
            }
        } else if (partySettleInfo.isT0SettleFlag()) {
            if (SebUtil.prepareT0SupportBanksInfo(this, 2, null)) {
                HomeFragmentUtil.startChangeAccountFlow(this, this.password);
            }
        } else if (SebUtil.prepareFastSupportBanksInfo(this, 2)) {
            HomeFragmentUtil.startChangeAccountFlow(this, this.password);
        }
    }

    /**
     * Stores the T0 parameters in the app context under "sebT0SettlementParas" for the
     * change-account flow, then starts it with the saved password.
     */
    public void onGetT0ParametersSuccess(T0StlOpenParas paras) {
        getAppContext().setAttribute("sebT0SettlementParas", paras);
        HomeFragmentUtil.startChangeAccountFlow(this, this.password);
    }

    /**
     * Like the T0 case, but stores the D0 parameters under "sebD0SettlementParas".
     */
    public void onGetD0ParametersSuccess(D0StlOpenParas paras) {
        getAppContext().setAttribute("sebD0SettlementParas", paras);
        HomeFragmentUtil.startChangeAccountFlow(this, this.password);
    }

    /**
     * Both bank lists are stored before the flow starts, so it can read personal and merchant
     * fast-settlement banks from the app context.
     */
    public void onGetFastSettlementBankStr(String personalBankStr, String merchantBankStr) {
        getAppContext().setAttribute("sebPersonalFastBanks", personalBankStr);
        getAppContext().setAttribute("sebMerchantFastBanks", merchantBankStr);
        HomeFragmentUtil.startChangeAccountFlow(this, this.password);
    }

    /**
     * Shows the error in a non-cancelable prompt, falling back to a fixed load-failure text when
     * the message is blank.
     */
    public void onActionError(String errorMessage) {
        PromptDialog resultDialog = new PromptDialog(this, "提示",
                (StringUtil.isNotBlank(errorMessage) ? errorMessage : "数据加载失败"));
        resultDialog.setCancelable(false);
        resultDialog.show();
    }
}
