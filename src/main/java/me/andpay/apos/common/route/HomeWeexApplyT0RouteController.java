/*
 * Runs a dialog-driven flow for a routed page instead of showing a page of its own. First it
 * checks that the cached party has passed its real-name audit. Next it reads the cached settlement
 * info, fetching it asynchronously if it is missing, and decides between offering a
 * settlement-account change and querying the T0 apply state. The change path verifies the password
 * and makes sure D0, T0 or fast-settle bank parameters are cached before starting the change flow
 * with that password. The apply-state path inspects review results and opens the applyT0 or stlT0
 * route. Requests are built by getEventRequest, results come back through the public methods, and
 * one shared loading dialog covers every wait.
 */
package me.andpay.apos.common.route;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.base.ReviewResult;
import me.andpay.ac.term.api.cif.PartyApplyInfo;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.open.D0StlOpenParas;
import me.andpay.ac.term.api.open.T0StlOpenParas;
import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.callback.impl.CheckPwdCallbackImpl;
import me.andpay.apos.common.callback.impl.GetPartySettleInfoCallbackImpl;
import me.andpay.apos.common.callback.impl.HomeApplyStateCallbackImpl;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.LoginUserInfo;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.util.HomeFragmentUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.lam.callback.impl.GetPartyCallbackImpl;
import me.andpay.apos.lam.form.UserLoginForm;
import me.andpay.apos.seb.callback.impl.SelfOpenUtilCallbackImpl;
import me.andpay.apos.trm.TrmProvider;
import me.andpay.ma.pagerouter.api.PageController;
import me.andpay.ma.pagerouter.api.model.PageModel;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ma.util.MaskUtil;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class HomeWeexApplyT0RouteController implements PageController{
    private AposContext aposContext ;
    private Context context;
    /**
     * Router parameters passed unchanged to the applyT0 and stlT0 routes; an empty map from the
     * router is replaced by a new empty HashMap.
     */
    private Map<String,String> data;
    /**
     * Single loading dialog, created lazily by showDialog and reused by every asynchronous step.
     */
    private CommonDialog commonDialog ;
    /**
     * Password typed in the change-account dialog, kept so the later bank-parameter callbacks can
     * pass it to startChangeAccountFlow; starts as an empty string.
     */
    private String password = "";

    /**
     * Captures the context, the injected AposContext and the router data, then starts the flow; it
     * always returns EMPTY_PAGE because the user only ever sees dialogs or other routed pages.
     */
    @Override
    public PageModel proccess(Context context, RouterContext routerContext) {
        this.context = context;
        aposContext = RoboGuiceUtil.getInjectObject(AposContext.class,context);
        // When routerContext is null, data keeps whatever value the field already held.
        if(null != routerContext){
            data =  routerContext.getData();
            if(MapUtil.isEmpty(data)){
                data = new HashMap<String, String>();
            }
        }

        checkMerchantAccount();
        return PageModel.EMPTY_PAGE;
    }


    /**
     * Stops early when applyAuditPass fails, because that method has already shown its own prompt.
     * With cached settle info the decision is made at once; otherwise the loading dialog is shown
     * and the decision continues in getSettleInfoSuccess.
     */
    public void checkMerchantAccount() {

        if(!applyAuditPass(aposContext)){
            return;
        }

        // App-context key "partySettleInfo" is shared with getSettleInfoSuccess, which writes it,
        // and with prepareBanksInfo, which reads it.
        PartySettleInfo partySettleInfo = (PartySettleInfo)aposContext.getAppContext().getAttribute("partySettleInfo");
        if(partySettleInfo != null) {
            if (isMerchantAccount(partySettleInfo)) {
                showMerchantAccountDialog(partySettleInfo);
            } else {
                noMerchantAccount();
            }
        }else{
            showDialog();
            requestPartySettleInfo();
        }
    }

    /**
     * Asynchronous refresh of the settle info; the callback is given this controller.
     */
    private void requestPartySettleInfo(){
        EventRequest eventRequest = getEventRequest();
        eventRequest.open("/scm/refreshUserSettleInfo.action", "refreshUserSettleInfo", EventRequest.Pattern.async);
        eventRequest.callBack(new GetPartySettleInfoCallbackImpl(this));
        eventRequest.submit();
    }
    /**
     * Caches only a non-null result, so later checks and prepareBanksInfo see it. A null result
     * falls through to noMerchantAccount, which means the T0 apply-state query.
     */
    public void getSettleInfoSuccess(final PartySettleInfo partySettleInfo) {
        closeDialog();

        if (partySettleInfo != null)
            aposContext.getAppContext().setAttribute("partySettleInfo", partySettleInfo);

        if (partySettleInfo != null && isMerchantAccount(partySettleInfo)) {
            showMerchantAccountDialog(partySettleInfo);
        } else {
            noMerchantAccount();
        }

    }

    /**
     * Ends the flow after closing the loading dialog; there is no retry.
     */
    public void getSettleInfoFailed() {
        closeDialog();
        ToastTools.centerToast(context, "加载数据失败");
    }

    /**
     * Confirmation dialog for merchant settlement accounts; its sure button lets isChangeAccount
     * choose between the change flow and the T0 apply-state query.
     */
    private void showMerchantAccountDialog(final PartySettleInfo partySettleInfo) {
        final OperationDialog operationDialog = new OperationDialog(context, "提示", ResourceUtil
                .getString(context, R.string.com_merchant_support_change_notice));
        operationDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialog.dismiss();
                if (isChangeAccount(partySettleInfo)) {
                    startChangeSettlementAccountFlow();
                } else {
                    noMerchantAccount();
                }
            }
        });
        operationDialog.show();
    }

    /**
     * Both a non-merchant account and a merchant account that is not eligible for a change end
     * here.
     */
    private void noMerchantAccount() {
        applyT0State();
    }



    /**
     * Builds a password dialog on a refund layout, showing the masked login user name; confirming
     * it dismisses the dialog and sends the typed password to checkPasswordRequest.
     */
    private void startChangeSettlementAccountFlow(){
        final Dialog alertDialog = new Dialog(context,R.style.Theme_dialog_style);
        final LoginUserInfo loginUserInfo = (LoginUserInfo) aposContext.getAppContext().getAttribute("login_user");
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.trm_refund_dialog_password_layout);

        TextView userName =  (TextView)alertDialog.findViewById(R.id.trm_refund_dialog_userid_tv);
        // A missing login user or a blank name shows an empty label, and a null user name is then
        // passed to the check.
        if(loginUserInfo != null && StringUtil.isNotBlank(loginUserInfo.getUserName())) {
            userName.setText(MaskUtil.maskSegmentPhoneNo(loginUserInfo.getUserName()));
        }else{
            userName.setText("");
        }

        final EditText password = (EditText) alertDialog.findViewById(R.id.trm_refund_dialog_pwd_ev);
        alertDialog.findViewById(R.id.trm_txn_refund_sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                String pwd = password.getText().toString();
                checkPasswordRequest(pwd,loginUserInfo != null ? loginUserInfo.getUserName() : null);
            }
        });

        alertDialog.findViewById(R.id.trm_txn_refund_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        // Looks up the same view id as the EditText above, cast to TiCleanableEditText. Focus and
        // the soft keyboard are requested only after show(), so the field is already in a
        // displayed window.
        final TiCleanableEditText ed = (TiCleanableEditText) alertDialog.findViewById(R.id.trm_refund_dialog_pwd_ev);
        alertDialog.show();
        ed.requestFocus();
        InputMethodManager inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(ed, 0);
    }




    /**
     * Stores the password in the field before the request, because the success path later hands it
     * to startChangeAccountFlow. The form carries the user name and password under the TRM
     * check-password domain and action.
     */
    private void checkPasswordRequest(String password,String userName) {
        this.password = password;
        showDialog();
        FormBean formBean = new FormBean();
        UserLoginForm userLoginForm = new UserLoginForm();
        userLoginForm.setPassword(password);
        userLoginForm.setUserName(userName);
        formBean.setData(userLoginForm);
        formBean.setDomain(TrmProvider.TRM_DOMAIN_CHECKPASSWORD);
        formBean.setAction(TrmProvider.TRM_ACTION_CHECKPASSWORD);
        formBean.setFormName("loginUserForm");

        EventRequest eventRequest = getEventRequest();
        eventRequest.open(formBean, EventRequest.Pattern.async);

        Activity act = RoboGuiceUtil.getInjectObject(Activity.class, context);
        eventRequest.callBack(new CheckPwdCallbackImpl(act,this));
        eventRequest.submit();
    }

    /**
     * Each call builds a fresh request from the injected DispatchCenter and the application's
     * context provider; request objects are never reused.
     */
    private AndroidEventRequest getEventRequest(){
        DispatchCenter dispatchCenter = RoboGuiceUtil.getInjectObject(DispatchCenter.class,context);
        TiApplication tiApplication = RoboGuiceUtil.getInjectObject(TiApplication.class,context);
        return new AndroidEventRequest(dispatchCenter, tiApplication.getContextProvider());
    }

    public void checkPwdSuccess(){
        closeDialog();
        prepareBanksInfo();
    }

    /**
     * A blank message is replaced by a default failure text.
     */
    public void checkPwdFailed(String message) {
        closeDialog();
        PromptDialog promptDialog = new PromptDialog(context, context.getResources().getString(R.string.com_check_error_str),
                !StringUtil.isNotBlank(message) ? "密码验证失败" : message);
        promptDialog.show();
    }


    /**
     * Returns silently if settle info is not cached. The order of checks is D0 open, then the T0
     * flag, then fast settle. A true result from the matching prepare method starts the change
     * flow at once. A false result means a request was sent, and the matching onGet... method
     * starts the flow later. Service type 2 is passed in every branch.
     */
    public void prepareBanksInfo(){
        PartySettleInfo partySettleInfo = (PartySettleInfo) aposContext.getAppContext().getAttribute("partySettleInfo");
        if (null == partySettleInfo) {
            return ;
        }

        TiActivity act  = RoboGuiceUtil.getInjectObject(TiActivity.class, context);

        if (partySettleInfo.isOpenD0()) {
            if (prepareD0SupportBanksInfo(2,null)) {
                // 开通D0
                HomeFragmentUtil.startChangeAccountFlow(act,password);
            }
        } else if (partySettleInfo.isT0SettleFlag()) {
            // 开通T0
            if(prepareT0SupportBanksInfo(2,null)){
                HomeFragmentUtil.startChangeAccountFlow(act,password);
            }
        } else {
            if(prepareFastSupportBanksInfo(2)) {
                HomeFragmentUtil.startChangeAccountFlow(act, password);
            }
        }

    }

    /**
     * Returns true only when "sebD0SettlementParas" is cached. Otherwise it submits getD0Paras
     * with the service type and agent party id and returns false. Example: the first call returns
     * false, onGetD0ParametersSuccess then caches the params, and a later call returns true.
     */
    public boolean prepareD0SupportBanksInfo(int serviceType,String agentPartyId ){
        D0StlOpenParas d0StlOpenParas = (D0StlOpenParas)aposContext.getAppContext().getAttribute("sebD0SettlementParas");
        if(d0StlOpenParas == null){
            EventRequest eventRequest = getEventRequest();
            eventRequest.open("/seb/selfOpenUtil.action","getD0Paras", EventRequest.Pattern.async);
            eventRequest.getSubmitData().put("paraServiceType", serviceType );
            eventRequest.getSubmitData().put("paraAgentPartyId", agentPartyId );
            eventRequest.callBack(new SelfOpenUtilCallbackImpl(this));
            eventRequest.submit();

            return false;
        }
        return true;
    }

    /**
     * Same pattern as the D0 method, using the "sebT0SettlementParas" cache key and the getT0Paras
     * request.
     */
    public boolean prepareT0SupportBanksInfo(int serviceType,String agentPartyId ){
        T0StlOpenParas t0StlOpenParas = (T0StlOpenParas)aposContext.getAppContext().getAttribute("sebT0SettlementParas");
        if(t0StlOpenParas == null){
            EventRequest eventRequest = getEventRequest();
            eventRequest.open("/seb/selfOpenUtil.action","getT0Paras", EventRequest.Pattern.async);
            eventRequest.getSubmitData().put("paraServiceType", serviceType );
            eventRequest.getSubmitData().put("paraAgentPartyId", agentPartyId );
            eventRequest.callBack(new SelfOpenUtilCallbackImpl(this));
            eventRequest.submit();

            return false;
        }
        return true;
    }

    /**
     * Both the personal and the merchant bank strings must be non-blank. If either one is blank, a
     * single getFastSettleBankStr request fetches both again; no agent party id is sent.
     */
    public boolean prepareFastSupportBanksInfo(int serviceType){
        String personFastBankStr = (String)aposContext.getAppContext().getAttribute("sebPersonalFastBanks");
        String merchantFastBankStr = (String)aposContext.getAppContext().getAttribute("sebMerchantFastBanks");
        if(StringUtil.isBlank(personFastBankStr) || StringUtil.isBlank(merchantFastBankStr)) {
            EventRequest eventRequest = getEventRequest();
            eventRequest.open("/seb/selfOpenUtil.action", "getFastSettleBankStr", EventRequest.Pattern.async);
            eventRequest.getSubmitData().put("paraServiceType", serviceType);
            eventRequest.callBack(new SelfOpenUtilCallbackImpl(this));
            eventRequest.submit();

            return false;
        }

        return true;

    }

    /**
     * Caches the T0 params under the key checked by prepareT0SupportBanksInfo, then starts the
     * change flow with the stored password.
     */
    public void onGetT0ParametersSuccess(T0StlOpenParas t0StlOpenParas){

        TiActivity act  = RoboGuiceUtil.getInjectObject(TiActivity.class, context);
        aposContext.getAppContext().setAttribute("sebT0SettlementParas", t0StlOpenParas);
        HomeFragmentUtil.startChangeAccountFlow(act,password);
    }

    public void onGetD0ParametersSuccess(D0StlOpenParas d0StlOpenParas ){
        TiActivity act  = RoboGuiceUtil.getInjectObject(TiActivity.class, context);
        aposContext.getAppContext().setAttribute("sebD0SettlementParas", d0StlOpenParas);
        HomeFragmentUtil.startChangeAccountFlow(act, password);
    }

    /**
     * Stores both strings under the keys read by prepareFastSupportBanksInfo, so the next check
     * finds them without a request.
     */
    public void onGetFastSettlementBankStr(String perSupportFastBankStrs, String busSupportFastBankStrs){
        TiActivity act  = RoboGuiceUtil.getInjectObject(TiActivity.class, context);
        aposContext.getAppContext().setAttribute("sebPersonalFastBanks", perSupportFastBankStrs);
        aposContext.getAppContext().setAttribute("sebMerchantFastBanks", busSupportFastBankStrs);
        HomeFragmentUtil.startChangeAccountFlow(act,password);
    }

    /**
     * Non-cancelable prompt; a blank message falls back to a default load-failure text.
     */
    public void onActionError(String msg){
        PromptDialog promptDialog = new PromptDialog(context, "提示",
                !StringUtil.isNotBlank(msg) ? "数据加载失败" : msg);
        promptDialog.setCancelable(false);
        promptDialog.show();
    }

    /**
     * Returns true only when the cached party's privileges contain key "10", the settle party type
     * is "2222", and the apply status is none of "0", "2" or "3". Example: type "2222" with status
     * "1" gives true, and status "2" gives false. A null status matches none of the three, so it
     * also gives true.
     */
    private boolean isChangeAccount(PartySettleInfo partySettleInfo) {

        PartyInfo party = (PartyInfo) aposContext.getAppContext().getAttribute(
                "party");
        if(!party.getPrivileges().containsKey("10")){
            return false;
        }
        if ("2222".equals(partySettleInfo.getPartyType())) {
            String status = party.getApplyStatus();
            if ("0".equals(status)
                    || "2".equals(status)
                    || "3".equals(status)) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Passes when the cached party's apply status is "1", or when a cached partyApplyInfo has
     * status "1". With no cached party it returns false without a prompt. In any other case it
     * shows a non-cancelable in-review prompt and returns false.
     */
    private boolean applyAuditPass(AposContext aposContext) {
        PartyInfo party = (PartyInfo) aposContext.getAppContext().getAttribute("party");
        if(party == null){
            return false;
        }
        String applyStatus = party.getApplyStatus();
        if (!"1".equals(applyStatus)) {
            PartyApplyInfo partyApplyInfo = (PartyApplyInfo) aposContext.getAppContext().getAttribute("partyApplyInfo");
            if(partyApplyInfo!=null && "1".equals(partyApplyInfo.getApplyStatus())){
                return true;
            }else{
                final PromptDialog promptDialog = new PromptDialog(context, "提示", "您的实名认证正在审核中，请稍后尝试") ;
                promptDialog.setCancelable(false);
                promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promptDialog.dismiss();
                    }
                });
                promptDialog.show();
                return false;
            }
        }
        return true;
    }

    /**
     * The corporate flag is a nullable Boolean, and null counts as not a merchant account.
     */
    private boolean isMerchantAccount(PartySettleInfo partySettleInfo) {
        if (partySettleInfo.getSettleAccountCorpFlag() == null) {
            return false;
        } else {
            return partySettleInfo.getSettleAccountCorpFlag();
        }

    }

    /**
     * The loading dialog is shown right after submitting the request; the callback is given this
     * controller.
     */
    private void applyT0State() {


        AndroidEventRequest eventRequest = getEventRequest();
        eventRequest.open("/common/homeFragment.action", "getApplyT0State", EventRequest.Pattern.async);
        eventRequest.callBack(new HomeApplyStateCallbackImpl(this));
        eventRequest.submit();
        showDialog();
    }
    /**
     * Serializes each review result to pretty JSON and joins the results with commas, dropping the
     * trailing one. The text is published under "result" in an event. Example: two results give
     * "{...},{...}", and a null or empty list gives "".
     */
    public void obainSuccess(List<ReviewResult> reviewResults) {

        closeDialog();
        StringBuilder sb = new StringBuilder("");
        if(reviewResults != null){
            for(ReviewResult item : reviewResults){
                sb.append(JacksonSerializer.newPrettySerializer().serializeAsString(item)+",");
            }
        }

        Map<String,String> params = new HashMap<String,String>();
        params.put("result",sb.length() == 0 ? "":sb.substring(0,sb.length() - 1).toString());
        EventPublisherManager.getInstance().publishOriginalEvent("u_lam_homeWeexApplyT0RouteController_queryReviewResult_success",params);
        // Becomes true once any "RT01" result shows a dialog; if none does, the applyT0 route
        // opens directly.
        boolean applyT0Rout = false;

        if(reviewResults != null){

            final PartyInfo party = (PartyInfo) aposContext.getAppContext().getAttribute("party");

            for(ReviewResult reviewResult : reviewResults) {
                // Only "RT01" results are handled. A null result shows an in-review prompt. "P"
                // shows the message, and its confirm sets the flag and refreshes the party before
                // stlT0 opens. "R" shows the message only if not yet flagged, and its confirm
                // opens applyT0. Any other result is skipped and not counted. Several matching
                // results each open their own dialog.
                if("RT01".equals(reviewResult.getType())){
                    // Per-record, per-party flag in app config. Example: recordId 15 with partyId
                    // "88" gives the key "apply_auto_t01588".
                    String isTipRootT0apply = (String)aposContext.getAppConfig().getAttribute("apply_auto_t0"+reviewResult.getRecordId()+party.getPartyId());
                    if(reviewResult.getResult() == null){
                        final PromptDialog promptDialog = new PromptDialog(context, "提示", "申请正在审核中，请您耐心等待。");
                        promptDialog.setCancelable(false);
                        promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_applyT0ClickInReview",null);
                                promptDialog.dismiss();
                            }
                        });
                        promptDialog.show();
                    }else if(reviewResult.getResult().equals("P")){
                        final PromptDialog promptDialog = new PromptDialog(context, "提示", reviewResult.getMessage());
                        promptDialog.setCancelable(false);
                        // The record id is copied to a final local so the click listener can build
                        // the same flag key.
                        final long recordId = reviewResult.getRecordId();
                        promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_homePage_homeFragment_applyT0ClickReLogin",null);
                                aposContext.getAppConfig().setAttribute("apply_auto_t0"+recordId+party.getPartyId(),"true");
                                promptDialog.dismiss();
                                getParty();
                            }
                        });
                        promptDialog.show();
                    }else if(reviewResult.getResult().equals("R") && !"true".equals(isTipRootT0apply)){
                        // The flag is written before the dialog is shown, so later queries skip
                        // this "R" record.
                        aposContext.getAppConfig().setAttribute("apply_auto_t0"+reviewResult.getRecordId()+party.getPartyId(),"true");
                        final PromptDialog promptDialog = new PromptDialog(context, "提示", reviewResult.getMessage());
                        promptDialog.setCancelable(false);
                        promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptDialog.dismiss();
                                PageRouterModuleManager.openWithRoute(context,"app://urlrouter/tam/applyT0",data);
                            }
                        });
                        promptDialog.show();
                    }else{
                        continue;
                    }

                    applyT0Rout = true;
                }
            }
        }
        if(!applyT0Rout) {
            PageRouterModuleManager.openWithRoute(context, "app://urlrouter/tam/applyT0",data);
        }

    }

    public void obainFaild(){
        closeDialog();
        ToastTools.centerToast(context, "数据加载失败。");
    }

    /**
     * Sends the cached party's id as "partyid"; getPartySuccess or getPartyFaild close the loading
     * dialog.
     */
    private void getParty() {

        PartyInfo p = (PartyInfo) aposContext.getAppContext().getAttribute("party");
        AndroidEventRequest eventRequest = getEventRequest();
        eventRequest.open("/common/homeFragment.action", "getParty", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("partyid", p.getPartyId());
        eventRequest.callBack(new GetPartyCallbackImpl(this));
        eventRequest.submit();
        showDialog();
    }
    /**
     * Copies the server Party into a new PartyInfo, replaces the cached "party", and records the
     * id in app config as the selected party.
     */
    private void partyInfoInit(Party party) {
        PartyInfo partyInfo = new PartyInfo();
        partyInfo.setPartyId(party.getPartyId());
        partyInfo.setPartyName(party.getPartyName());
        partyInfo.setRoles(party.getRoles());
        partyInfo.setPrivileges(party.getPrivileges());
        partyInfo.setExtFuncConfigs(party.getExtFuncConfigs());
        partyInfo.setApplyStatus(party.getApplyStatus());
        partyInfo.setBrandCode(party.getBrandCode());
        aposContext.getAppConfig().setAttribute("login_select_party_id",party.getPartyId());
        aposContext.getAppContext().setAttribute("party", partyInfo);

    }
    /**
     * The cache is refreshed before stlT0 opens, so that page reads the updated party.
     */
    public void getPartySuccess(Party party) {

        this.partyInfoInit(party);
        closeDialog();
        PageRouterModuleManager.openWithRoute(context, "app://urlrouter/tam/stlT0",data);
    }

    public void getPartyFaild(String msg) {

        closeDialog();
        ToastTools.centerToast(context, StringUtil.isNotBlank(msg) ? msg : "获取数据失败。");
    }


    /**
     * Does nothing when the dialog was never created or is already hidden.
     */
    private void closeDialog() {

        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.cancel();
        }

    }
    /**
     * Creates one non-cancelable dialog and reuses it. The isShowing guard keeps repeated calls,
     * such as applyT0State followed by getParty, from showing it twice.
     */
    private void showDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(context, "正在加载数据...");
            commonDialog.setCancelable(false);
        }

        if (!commonDialog.isShowing()) {
            commonDialog.show();
        }
    }
}
