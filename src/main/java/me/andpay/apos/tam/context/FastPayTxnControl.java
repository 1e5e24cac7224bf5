/*
 * Drives the fast-pay card flow from an activity: listing, binding, rebinding and unbinding cards,
 * fetching bind-card auth settings, creating pay orders, resending verification codes, uploading a
 * card photo, and running or syncing a payment through an external SDK. Each public request method
 * opens an asynchronous EventRequest on an action path, attaches a callback, and submits a map
 * carrying a request object or form built by a private helper. Most helpers read the
 * FastPayTxnContext held by the flow control, chiefly its sales amount, order id and
 * PrepareBoundCard, so that context must be filled before they run. init has to be called first,
 * since every request is generated from the stored activity and most of them reuse the callback it
 * creates.
 */
package me.andpay.apos.tam.context;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.prisalia.sicpaysdk.PrisaliaSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.txn.fastpay.BoundCard;
import me.andpay.ac.term.api.txn.fastpay.CreatePayOrderRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBoundCardListRequest;
import me.andpay.ac.term.api.txn.fastpay.PrepareBindCardRequest;
import me.andpay.ac.term.api.txn.fastpay.RebindCardRequest;
import me.andpay.ac.term.api.txn.fastpay.ResendBindVerificationCodeRequest;
import me.andpay.ac.term.api.txn.fastpay.ResendPayVerificationCodeRequest;
import me.andpay.ac.term.api.txn.fastpay.UnbindCardRequest;
import me.andpay.apos.common.callback.impl.UploadCallbackImpl;
import me.andpay.apos.common.third.payty.payment.TiPayFactory;
import me.andpay.apos.common.third.payty.payment.base.TiPay;
import me.andpay.apos.tam.callback.FastPayTxnCallback;
import me.andpay.apos.tam.callback.impl.FastPaySDKTxnActionCallbackImpl;
import me.andpay.apos.tam.callback.impl.FastPayTxnActionCallbackImpl;
import me.andpay.apos.tam.callback.impl.FastPayTxnCallbackImpl;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.apos.tam.helper.FastPayTxnDataCenter;
import me.andpay.apos.tam.model.PrepareBoundCard;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.PackageUtil;

public class FastPayTxnControl {

    /**
     * Shared by most requests and handed to the first SDK branch of doSDKPay; it stays null until
     * init runs.
     */
    private FastPayTxnCallback mFastPayTxnCallback;
    /**
     * Activity that every EventRequest is generated from and that the SDK calls run against; only
     * init sets it.
     */
    private TiActivity currActivity;

    public FastPayTxnCallback getmFastPayTxnCallback() {
        return mFastPayTxnCallback;
    }

    /**
     * Must run before any other call, because until then both fields are null and each request
     * method would fail on currActivity. Calling it again replaces the activity and builds a fresh
     * callback bound to this controller.
     */
    public void init(TiActivity mContext) {
        this.currActivity = mContext;
        mFastPayTxnCallback = new FastPayTxnCallbackImpl(mContext, this);
    }

    /**
     * 获取已绑卡列表
     */
    public void getBoundCardList() {
        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/tam/fastPayTxn.action", "getBoundCardList", EventRequest.Pattern.async);
        request.callBack(mFastPayTxnCallback);

        // The list request sets no fields; an empty GetBoundCardListRequest is still sent under
        // its key.
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("get_bound_card_list_extra",
                new GetBoundCardListRequest());

        request.submit(requestData);
    }


    /**
     * 解绑
     *
     * @param boundCard 已绑定的信用卡
     */
    public void unbind(BoundCard boundCard) {
        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/tam/fastPayTxn.action", "unbindCard", EventRequest.Pattern.async);
        request.callBack(mFastPayTxnCallback);

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("unbind_card_extra",
                buildUnbindCardRequest(boundCard));

        request.submit(requestData);
    }

    /**
     * Only the bound card's authBindCardId is copied, so boundCard must not be null.
     */
    private UnbindCardRequest buildUnbindCardRequest(BoundCard boundCard) {
        UnbindCardRequest unbindCardRequest = new UnbindCardRequest();

        unbindCardRequest.setAuthBindCardId(boundCard.getAuthBindCardId());

        return unbindCardRequest;
    }

    /**
     * 获取绑卡验证参数(已绑卡列表使用)
     */
    public void getBindCardAuthConfig(BoundCard boundCard) {
        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/tam/fastPayTxn.action", "getBindCardAuthConfig", EventRequest.Pattern.async);
        request.callBack(mFastPayTxnCallback);

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("get_bind_card_auth_config_extra",
                buildGetBindCardAuthConfigRequest(boundCard));

        request.submit(requestData);
    }

    private GetBindCardAuthConfigRequest buildGetBindCardAuthConfigRequest(BoundCard boundCard) {
        GetBindCardAuthConfigRequest getBindCardAuthConfigRequest = new GetBindCardAuthConfigRequest();

        getBindCardAuthConfigRequest.setAuthBindCardId(boundCard.getAuthBindCardId());

        return getBindCardAuthConfigRequest;
    }

    /**
     * 已绑卡支付
     *
     * @param boundCard 已绑定的信用卡
     */
    public void createPayOrder(BoundCard boundCard) {
        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/tam/fastPayTxn.action", "createPayOrder", EventRequest.Pattern.async);
        request.callBack(mFastPayTxnCallback);

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("create_pay_order_extra",
                buildCreatePayOrderRequest(boundCard));

        request.submit(requestData);
    }

    private CreatePayOrderRequest buildCreatePayOrderRequest(BoundCard boundCard) {
        // Requires a FastPayTxnContext in the current flow; the order amount comes from that
        // context's sales amount while the card comes from the argument.
        FastPayTxnContext context = TiFlowControlImpl.instanceControl().
                getFlowContextData(FastPayTxnContext.class);

        CreatePayOrderRequest createPayOrderRequest = new CreatePayOrderRequest();

        createPayOrderRequest.setOrderAmt(context.getSalesAmt());
        createPayOrderRequest.setAuthBindCardId(boundCard.getAuthBindCardId());

        return createPayOrderRequest;
    }

    /**
     * 上传图片
     */
    public void uploadCardPhoto() {

        // Each guard below ends the method silently, with no request and no callback, when the
        // context or its PrepareBoundCard is missing, the photo path is blank, or no file exists
        // at that path.
        FastPayTxnContext context = TiFlowControlImpl.instanceControl()
                .getFlowContextData(FastPayTxnContext.class);

        if (context == null || context.getPrepareBoundCard() == null) {
            return;
        }

        if (StringUtil.isBlank(context.getPrepareBoundCard().getCardPhotoPath())) {
            return;
        }

        File cardPhotoFile = new File(context.getPrepareBoundCard().getCardPhotoPath());
        if (!cardPhotoFile.exists()) {
            return;
        }


        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/common/upload.action", "uploadPhoto", EventRequest.Pattern.async);
        // Uses an upload-specific callback instead of the shared fast-pay one, so upload results
        // do not reach FastPayTxnCallback.
        request.callBack(new UploadCallbackImpl(currActivity));

        // Unlike the other methods, values are written into the request's own submit data and
        // submit() is then called without a map.
        request.getSubmitData().put("upload_photo_url_request", context.getPrepareBoundCard().getCardPhotoPath());
        request.getSubmitData().put("attachment_type_request", "0.E");
        request.getSubmitData().put("delete_file_request", false);


        request.submit();

    }


    /**
     * 换卡：获取绑卡验证参数
     */
    public void getBindCardAuthConfig(String cardNo) {
        // Same action and payload key as the bound-card overload, but the card is identified by
        // its number rather than by authBindCardId.
        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/tam/fastPayTxn.action", "getBindCardAuthConfig", EventRequest.Pattern.async);
        request.callBack(mFastPayTxnCallback);

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("get_bind_card_auth_config_extra",
                buildGetBindCardAuthConfigRequest(cardNo));

        request.submit(requestData);
    }

    private GetBindCardAuthConfigRequest buildGetBindCardAuthConfigRequest(String cardNo) {

        GetBindCardAuthConfigRequest getBindCardAuthConfigRequest = new GetBindCardAuthConfigRequest();

        getBindCardAuthConfigRequest.setCardNo(StringUtil.trimAll(cardNo));

        return getBindCardAuthConfigRequest;
    }

    /**
     * 换卡
     */
    public void reBindCard() {
        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/tam/fastPayTxn.action", "rebindCard", EventRequest.Pattern.async);
        request.callBack(mFastPayTxnCallback);

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("rebind_card_extra",
                buildRebindCardRequest());

        request.submit(requestData);
    }


    /**
     * 换卡
     */
    private RebindCardRequest buildRebindCardRequest() {
        FastPayTxnContext context = TiFlowControlImpl.instanceControl().
                getFlowContextData(FastPayTxnContext.class);

        // Needs both the flow context and its PrepareBoundCard to be non-null. The authBindCardId
        // comes from the prepared card, so a rebind targets a card that already carries a binding
        // id.
        PrepareBoundCard prepareBoundCard = context.getPrepareBoundCard();
        RebindCardRequest rebindCardRequest = new RebindCardRequest();

        rebindCardRequest.setCvv2(prepareBoundCard.getCvv2Code());
        // The slash is removed from the valid-thru value before trimAll, so a value such as 12/25
        // is sent as 1225.
        rebindCardRequest.setExpirationDate(StringUtil.trimAll(StringUtil.replace(prepareBoundCard.getCardValidThru(), "/", "")));
        rebindCardRequest.setCardholderMobileNo(StringUtil.trimAll(prepareBoundCard.getCardholderMobileNoDisplayValue()));
        rebindCardRequest.setOrderAmt(context.getSalesAmt());
        rebindCardRequest.setAuthBindCardId(prepareBoundCard.getAuthBindCardId());
        return rebindCardRequest;
    }

    /**
     * 快捷支付绑定新卡
     */
    public void bindNewCard() {
        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/tam/fastPayTxn.action", "prepareBindCard", EventRequest.Pattern.async);
        request.callBack(mFastPayTxnCallback);

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("prepare_bind_card_extra",
                buildPrepareBindCardRequest());

        request.submit(requestData);
    }

    /**
     * 快捷支付绑定新卡
     */
    private PrepareBindCardRequest buildPrepareBindCardRequest() {
        FastPayTxnContext context = TiFlowControlImpl.instanceControl().
                getFlowContextData(FastPayTxnContext.class);

        PrepareBoundCard prepareBoundCard = context.getPrepareBoundCard();

        PrepareBindCardRequest prepareBindCardRequest = new PrepareBindCardRequest();
        // Unlike a rebind, a new-card request sends card photos, holder name and card number, and
        // sets no authBindCardId.
        prepareBindCardRequest.setCardPhotos(prepareBoundCard.getCardPhotos());
        // The mobile number goes through trimAll here, as in the rebind
        // request.
        prepareBindCardRequest.setCardholderMobileNo(StringUtil.trimAll(prepareBoundCard.getCardholderMobileNoDisplayValue()));
        prepareBindCardRequest.setCvv2(prepareBoundCard.getCvv2Code());
        // Expiry is formatted the same way as in buildRebindCardRequest.
        prepareBindCardRequest.setExpirationDate(StringUtil.trimAll(StringUtil.replace(prepareBoundCard.getCardValidThru(), "/", "")));
        prepareBindCardRequest.setOrderAmt(context.getSalesAmt());
        prepareBindCardRequest.setCardholderName(prepareBoundCard.getCardHoldername());
        prepareBindCardRequest.setCardNo(context.getPrepareBoundCard().getCardNumber());

        return prepareBindCardRequest;
    }

    /**
     * 快捷支付
     */
    public void fastPayTxnSubmit() {
        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/tam/fastPayTxn.action", "fastPayTxnProcess", EventRequest.Pattern.async);
        // Final payment step, whose result goes to FastPayTxnActionCallbackImpl rather than the
        // shared callback.
        request.callBack(new FastPayTxnActionCallbackImpl(currActivity));

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("txnForm", buildTxnForm());

        request.submit(requestData);
    }


    /**
     * 快捷支付
     */
    private TxnForm buildTxnForm() {
        // Copies type, mode, order id, verify code, sales amount and settle type from the flow
        // context and the binding id from its PrepareBoundCard, which therefore must be set.
        // getSDKTxnParameters sends this same form.
        FastPayTxnContext fastPayTxnContext = TiFlowControlImpl.instanceControl().getFlowContextData(FastPayTxnContext.class);

        TxnForm txnForm = new TxnForm();
        txnForm.setTxnType(fastPayTxnContext.getTxnType());
        txnForm.setTxnMode(fastPayTxnContext.getTxnMode());
        txnForm.setOrderId(fastPayTxnContext.getOrderId());
        txnForm.setAuthBindCardId(fastPayTxnContext.getPrepareBoundCard().getAuthBindCardId());
        txnForm.setVerifyCode(fastPayTxnContext.getVerifyCode());
        txnForm.setSalesAmt(fastPayTxnContext.getSalesAmt());
        txnForm.setSettleType(fastPayTxnContext.getSettleType());

        return txnForm;
    }

    /**
     * 未绑卡重新获取验证码
     */
    public void requestBindVerificationCodeAgain() {
        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/tam/fastPayTxn.action", "resendBindVerificationCode", EventRequest.Pattern.async);
        request.callBack(mFastPayTxnCallback);

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("resend_bind_verification_code_extra",
                buildResendBindVerificationCodeRequest());

        request.submit(requestData);
    }


    /**
     * 描述：重新获取验证码
     */
    private ResendBindVerificationCodeRequest buildResendBindVerificationCodeRequest() {
        FastPayTxnContext fastPayTxnContext =
                TiFlowControlImpl.instanceControl()
                        .getFlowContextData(FastPayTxnContext.class);

        ResendBindVerificationCodeRequest req = new ResendBindVerificationCodeRequest();

        req.setOrderId(fastPayTxnContext.getOrderId());
        // The binding id here comes from FastPayTxnDataCenter's PrepareBoundCard, not from the
        // flow context's, while order id and amount come from the context.
        req.setAuthBindCardId(FastPayTxnDataCenter.getPrepareBoundCard().getAuthBindCardId());
        req.setOrderAmt(fastPayTxnContext.getSalesAmt());

        return req;
    }

    /**
     * 已绑卡请求获取验证码
     */
    public void resendPayVerificationCode() {
        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/tam/fastPayTxn.action", "resendPayVerificationCode", EventRequest.Pattern.async);
        request.callBack(mFastPayTxnCallback);

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("resend_pay_verification_code_extra",
                buildResendPayVerificationCodeRequest());

        request.submit(requestData);
    }

    /**
     * 已绑卡请求获取验证码
     */
    private ResendPayVerificationCodeRequest buildResendPayVerificationCodeRequest() {
        FastPayTxnContext fastPayTxnContext =
                TiFlowControlImpl.instanceControl()
                        .getFlowContextData(FastPayTxnContext.class);

        ResendPayVerificationCodeRequest req = new ResendPayVerificationCodeRequest();

        req.setOrderId(fastPayTxnContext.getOrderId());
        // Built the same way as the bind-code resend; only the action name and payload key differ.
        req.setAuthBindCardId(FastPayTxnDataCenter.getPrepareBoundCard().getAuthBindCardId());
        req.setOrderAmt(fastPayTxnContext.getSalesAmt());

        return req;
    }

    /**
     * 描述：获取第三方sdk交易参数
     */
    public void getSDKTxnParameters() {
        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/tam/fastPayTxn.action", "getSDKTxnParameters", EventRequest.Pattern.async);
        // Both SDK requests share FastPaySDKTxnActionCallbackImpl, and each also sends an
        // sdkTxnStage string equal to its own action method name.
        request.callBack(new FastPaySDKTxnActionCallbackImpl(currActivity));

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("txnForm", buildTxnForm());
        requestData.put("sdkTxnStage", "getSDKTxnParameters");

        request.submit(requestData);
    }

    /**
     * 描述：调用三方SDK进行交易
     *
     * @param tradeReq 三方SDK交易参数 有可能是一个json字符串
     * @param sperId   标准后台返回，用以表示使用哪一个第三方sdk
     */
    public void doSDKPay(String tradeReq, String sperId) {
        // eventData holds the raw tradeReq and is published only after the chosen SDK's pay call
        // returns. For any sperId other than 01 or 02, nothing is called or published.
        Map<String, String> eventData = new HashMap<>();
        eventData.put("reqJson", tradeReq);

        if ("01".equals(sperId)) {//易联

            TiPay yiLianPay = TiPayFactory.getTiPay("yi_lian_pay");

            Map<String, Object> parameters = new HashMap<>();

            // Debug builds select 00 and all other builds select 01.
            String env = PackageUtil.isDebugMode(currActivity) ? "00" : "01";

            parameters.put("Environment", env);
            parameters.put("upPay.Req", tradeReq);
            // May be null if the package lookup fails.
            parameters.put("thePackageName", getAppPackageName(currActivity));

            // Results of this branch go to the shared fast-pay callback.
            yiLianPay.pay(currActivity, parameters, mFastPayTxnCallback);

            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_yilian_start", eventData);
        } else if ("02".equals(sperId)) {//高汇通

            // env can only be 00 or 01, so exactly one registration below runs, with 0 for debug
            // builds and 1 otherwise, and it runs before the payment object is fetched.
            String env = PackageUtil.isDebugMode(currActivity) ? "00" : "01";

            if ("00".equals(env)) { //测试环境
                PrisaliaSDK.registerRuntimeEnvironment(currActivity, 0);
            } else if ("01".equals(env)) { //生产环境
                PrisaliaSDK.registerRuntimeEnvironment(currActivity, 1);
            }

            TiPay ghtPay = TiPayFactory.getTiPay("gao_hui_tong_pay");

            Map<String, Object> parameters = new HashMap<>();

            parameters.put("GHTPay", tradeReq);
            // This branch passes no callback to pay, unlike the 01 branch.
            ghtPay.pay(currActivity, parameters, null);

            EventPublisherManager.getInstance().publishOriginalEvent("u_fp_gaohuitong_start", eventData);
        }
    }

    private String getAppPackageName(Context context) {
        try {
            // Flags of 0 request no extra package details, and only packageName is read. Returns
            // null when the lookup throws NameNotFoundException.
            int flags = 0;
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
            return info.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 描述：同步自己服务器查询交易
     */
    public void syncSDKTxn() {
        EventRequest request = currActivity.generateSubmitRequest(currActivity);
        request.open("/tam/fastPayTxn.action", "syncSDKTxn", EventRequest.Pattern.async);
        request.callBack(new FastPaySDKTxnActionCallbackImpl(currActivity));

        Map<String, Object> requestData = new HashMap<>();
        requestData.put("txnForm", buildSyncSDKTxnTxnForm());
        requestData.put("sdkTxnStage", "syncSDKTxn");

        request.submit(requestData);
    }

    private TxnForm buildSyncSDKTxnTxnForm() {
        FastPayTxnContext fastPayTxnContext =
                TiFlowControlImpl.instanceControl()
                        .getFlowContextData(FastPayTxnContext.class);

        // Returns the TxnForm already stored in the flow context instead of assembling a new one,
        // so the sync sends whatever form the context currently holds. The context must be
        // present.
        return fastPayTxnContext.getTxnForm();
    }
}
