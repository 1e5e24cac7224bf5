/*
 * Gives Weex JavaScript native transaction functions: reading and updating the terminal trace
 * number, PIN encryption, a local card lookup by the first six characters of the card number, and
 * launching native sign, supplementary sign and challenge flows. The flow methods turn the JS
 * WeexTxnContext into a TxnContext through buildTxnContext, which builds a TxnActionResponse from
 * the purchase response and request. Each flow is started by name on the hosting WXPageActivity
 * through the shared TiFlowControlImpl instance, and the context objects are attached as flow data
 * after the start. The Weex instance's context must therefore be a WXPageActivity for these
 * methods.
 */
package me.andpay.apos.weex.extend.module;

import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.PurchaseResponse;
import me.andpay.apos.R;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.dao.CardInfoDao;
import me.andpay.apos.dao.InstitutionDao;
import me.andpay.apos.dao.model.CardInfo;
import me.andpay.apos.dao.model.Institution;
import me.andpay.apos.dao.model.QueryCardInfoCond;
import me.andpay.apos.dao.model.QueryInstitutionCond;
import me.andpay.apos.tam.flow.model.SignContext;
import me.andpay.apos.tam.flow.model.TxnChallengeContext;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.apos.tcm.flow.model.ChallengeContext;
import me.andpay.apos.tcm.model.PhotoChallengeModelGenerator;
import me.andpay.apos.weex.WXPageActivity;
import me.andpay.apos.weex.model.WeexTxnContext;
import me.andpay.ti.s3.client.PinblockAndProtectedSecretKey;
import me.andpay.ti.s3.client.S3Client;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class TxnModule extends WXModule {

    private static final String TAG = "TxnModule";


    /**
     * Runs off the UI thread and reads the trace number through TxnUtil, using the app context and
     * config derived from the Weex instance's context.
     */
    @JSMethod(uiThread = false)
    public String getTermTraceNo() {
        Context context = mWXSDKInstance.getContext();
        return TxnUtil.getTermTraceNo(AposContextUtil.getAppContext(context),
                AposContextUtil.getAppConfig(context));
    }

    /**
     * Updates the trace number through TxnUtil with the same app context and config that
     * getTermTraceNo reads with.
     */
    @JSMethod
    public void updateTermTraceNo() {
        Context context = mWXSDKInstance.getContext();
        TxnUtil.updateTermTraceNo(AposContextUtil.getAppContext(context),
                AposContextUtil.getAppConfig(context));
    }

    /**
     * Passes all four arguments straight to S3Client and returns its result unchanged.
     */
    @JSMethod(uiThread = false)
    public PinblockAndProtectedSecretKey encryptPin(String cardPwd, String cardNo, int pwdFormat, byte[] secretKey) {
        return S3Client.encryptPin(cardPwd, cardNo, pwdFormat, secretKey);
    }

    /**
     * Returns null when cardNo is blank, shorter than six characters or matches no stored prefix;
     * for example "6222021234567890" is queried with the prefix "622202".
     */
    @JSMethod(uiThread = false)
    public CardInfo getCardInfo(String cardNo) {
        if (!StringUtil.isBlank(cardNo) && StringUtil.length(cardNo) >= 6) {
            String cardNoPrefix = StringUtil.subString(cardNo, 0, 6);
            QueryCardInfoCond queryCardInfoCond = new QueryCardInfoCond();
            queryCardInfoCond.setCardNoPrefix(cardNoPrefix);
            // Only the first returned row is used.
            List<CardInfo> cardInfoList = RoboGuiceUtil.getInjectObject(CardInfoDao.class, mWXSDKInstance.getContext()).query(queryCardInfoCond, 0L, 1L);
            if (cardInfoList != null && cardInfoList.size() > 0) {
                CardInfo cardInfo = cardInfoList.get(0);
                String printMessage = "cardInfo:    \n" +
                        JacksonSerializer.newPrettySerializer().serializeAsString(cardInfo);
                LogUtil.d(TAG, printMessage);
                // The card's issuer id is the key used to find its institution.
                String issuerId = cardInfo.getIssuerId();
                QueryInstitutionCond queryCommerceCond = new QueryInstitutionCond();
                queryCommerceCond.setInstId(issuerId);
                List<Institution> institutionList = RoboGuiceUtil.getInjectObject(InstitutionDao.class, mWXSDKInstance.getContext()).query(queryCommerceCond, 0L, 1L);
                if (institutionList != null && institutionList.size() > 0) {
                    Institution institution = institutionList.get(0);
                    String printMessage2 = "institution:    \n" +
                            JacksonSerializer.newPrettySerializer().serializeAsString(institution);
                    LogUtil.d(TAG, printMessage2);
                    // The name is copied onto the card record itself; if no institution matches,
                    // the card info is still returned without it.
                    cardInfo.setNameCn(institution.getNameCn());
                }
                return cardInfo;
            }
        }
        return null;
    }

    /**
     * Returns silently when the Weex instance has no context. signContext may be null, and a null
     * weexTxnContext yields a null TxnContext that is still attached as flow data.
     */
    @JSMethod
    public void startTxnSign(WeexTxnContext weexTxnContext, SignContext signContext) {
        LogUtil.d(TAG, "start txn sign");
        String printMessage = "weexTxnContext:  \n" +
                JacksonSerializer.newPrettySerializer().serializeAsString(weexTxnContext);
        LogUtil.d(TAG, printMessage);
        Context context = mWXSDKInstance.getContext();
        if (context == null) {
            return;
        }

        if (signContext != null) {
            // The amount text colour is filled in from the app's resources before the context is
            // handed to the flow.
            signContext.setAmtTextColor(context.getResources().getColor(R.color.tqm_list_item_amount_col));
        }
        TxnContext txnContext = this.buildTxnContext(weexTxnContext);
        String printMessage2 = "txnContext:  \n" +
                JacksonSerializer.newPrettySerializer().serializeAsString(txnContext);
        LogUtil.d(TAG, printMessage2);

        String printMessage3 = "signContext:  \n" +
                JacksonSerializer.newPrettySerializer().serializeAsString(signContext);
        LogUtil.d(TAG, printMessage3);
        // Throws ClassCastException if the hosting context is not a WXPageActivity.
        WXPageActivity weexStatelessTabActivity = ((WXPageActivity) context);
        // The flow is started first and the two context objects are attached afterwards,
        // txnContext then signContext.
        TiFlowControlImpl.instanceControl().startFlow(weexStatelessTabActivity, "weex_txn_sign_flow");
        TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
        TiFlowControlImpl.instanceControl().setFlowContextData(signContext);
    }

    /**
     * Unlike the sign methods, this one has no null check on the context. weexTxnContext must be
     * non-null, because turnOnChallenge reads from the built TxnContext outside its try block.
     */
    @JSMethod
    public void startTxnChallenge(WeexTxnContext weexTxnContext) {
        String printMessage = "start txn challenge weexTxnContext：\n" +
                JacksonSerializer.newPrettySerializer().serializeAsString(weexTxnContext);
        LogUtil.d(TAG, printMessage);
        TxnContext txnContext = this.buildTxnContext(weexTxnContext);
        this.turnOnChallenge(txnContext);
    }

    /**
     * Same steps as startTxnSign, but it launches the supplementary sign flow with a txnId
     * parameter, so weexTxnContext and its purchase response must be non-null.
     */
    @JSMethod
    public void startSupplementarySign(WeexTxnContext weexTxnContext, SignContext signContext) {
        LogUtil.d(TAG, "start txn sign");
        String printMessage = "weexTxnContext:  \n" +
                JacksonSerializer.newPrettySerializer().serializeAsString(weexTxnContext);
        LogUtil.d(TAG, printMessage);
        Context context = mWXSDKInstance.getContext();
        if (context == null) {
            return;
        }

        if (signContext != null) {
            signContext.setAmtTextColor(context.getResources().getColor(R.color.tqm_list_item_amount_col));
        }
        TxnContext txnContext = this.buildTxnContext(weexTxnContext);
        String printMessage2 = "txnContext:  \n" +
                JacksonSerializer.newPrettySerializer().serializeAsString(txnContext);
        LogUtil.d(TAG, printMessage2);

        String printMessage3 = "signContext:  \n" +
                JacksonSerializer.newPrettySerializer().serializeAsString(signContext);
        LogUtil.d(TAG, printMessage3);
        WXPageActivity weexStatelessTabActivity = (WXPageActivity) context;
        Map<String, String> params = new HashMap<>();
        // The txnId from the purchase response goes in as a start parameter of the flow, in
        // addition to the context data.
        params.put("txnId", weexTxnContext.getPurchaseResponse().getTxnId());
        TiFlowControlImpl.instanceControl().startFlow(weexStatelessTabActivity, "weex_txn_supplementary_sign_flow", params);
        TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
        TiFlowControlImpl.instanceControl().setFlowContextData(signContext);
    }

    /**
     * Public but not exposed to JS. It starts the challenge flow only when the response challenge
     * code equals "CLG001"; any other code does nothing. Failures inside the try are logged and
     * swallowed, so the JS side gets no signal, and the lookups before the try are not guarded.
     */
    public void turnOnChallenge(TxnContext txnContext) {
        TxnActionResponse txnActionResponse = txnContext.getTxnActionResponse();
        if ("CLG001".equals(txnActionResponse.getTxnResponse().getChallengeCode())) {

            try {
                TxnChallengeContext txnChallengeContext = new TxnChallengeContext();
                txnChallengeContext.setTxnId(txnActionResponse.getTxnResponse().getTxnId());
                ChallengeContext challengeContext = new ChallengeContext();
                challengeContext.setCardNumber(txnActionResponse.getTxnResponse().getShortCardNo());
                // The photo challenge model is built from rcsTunnelDatas, which
                // buildTxnActionResponse fills from the response's challenge reference data when
                // that is present and parses.
                challengeContext.setPhotoChallengeModel(PhotoChallengeModelGenerator.generateTxnPhotoChallengeModel(1,
                        txnActionResponse.getTxnRequest().getRcsTunnelDatas()));
                WXPageActivity weexStatelessTabActivity = (WXPageActivity) mWXSDKInstance.getContext();
                TiFlowControlImpl.instanceControl().startFlow(weexStatelessTabActivity, "weex_txn_challenge_flow");
                // Three context objects are attached after startFlow, in this order.
                TiFlowControlImpl.instanceControl().setFlowContextData(challengeContext);
                TiFlowControlImpl.instanceControl().setFlowContextData(txnChallengeContext);
                TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);

            } catch (Exception e) {
                LogUtil.e(this.getClass().getName(), e.toString());
            }
        }
    }

    /**
     * Returns null for a null input. Otherwise it copies the type, flags and voucher URLs, and
     * passes the amount through APOSNumberFormat before storing it.
     */
    private TxnContext buildTxnContext(WeexTxnContext weexTxnContext) {
        if (weexTxnContext != null) {
            TxnContext txnContext = new TxnContext();
            txnContext.setTxnType(weexTxnContext.getTxnType());
            txnContext.setAmtFomat(APOSNumberFormat.format(weexTxnContext.getAmtFomat()));
            txnContext.setHasNewTxnButton(weexTxnContext.isHasNewTxnButton());
            txnContext.setRePostFlag(weexTxnContext.isRePostFlag());
            txnContext.setTxnVoucherUrl(weexTxnContext.getTxnVoucherUrl());
            txnContext.setTxnVoucherUrl2(weexTxnContext.getTxnVoucherUrl2());
            txnContext.setTxnVoucherUrl2Type(weexTxnContext.getTxnVoucherUrl2Type());
            txnContext.setRePostFlag(weexTxnContext.isRePostFlag());
            // Needs a non-null purchase response and request, since buildTxnActionResponse
            // dereferences both.
            txnContext.setTxnActionResponse(buildTxnActionResponse(weexTxnContext.getPurchaseResponse(), weexTxnContext.getPurchaseRequest()));
            return txnContext;
        } else {
            return null;
        }
    }


    /**
     * Wraps the purchase response and request into one TxnActionResponse. It also writes into
     * purchaseRequest, setting its challenge code and, when present, its rcsTunnelDatas, so the
     * caller's request object is changed.
     */
    private TxnActionResponse buildTxnActionResponse(PurchaseResponse purchaseResponse, PurchaseRequest purchaseRequest) {

        TxnActionResponse txnActionResponse = new TxnActionResponse();
        txnActionResponse.setTxnResponse(purchaseResponse);
        txnActionResponse.setTxnId(purchaseResponse.getTxnId());
        txnActionResponse.setSettlementTime(purchaseResponse.getSettleValueDate());
        txnActionResponse.setSettleValueDateMessage(purchaseResponse.getSettleValueDateMessage());
        txnActionResponse.setTermTraceNo(purchaseResponse.getTermTraceNo());
        // termTxnTime is stored as its String.valueOf text.
        txnActionResponse.setTermTxnTime(String.valueOf(purchaseResponse.getTermTxnTime()));
        txnActionResponse.setChallengeCode(purchaseResponse.getChallengeCode());

        txnActionResponse.setTxnRequest(purchaseRequest);
        purchaseRequest.setChallengeCode(purchaseResponse.getChallengeCode());

        // When non-empty, challengeRefData is parsed as JSON into a map that the request and the
        // response share. A parse error is only logged: both rcsTunnelDatas stay unset and the
        // rest is still built.
        String challengeData = purchaseResponse.getChallengeRefData();
        try {
            if (StringUtil.isNotEmpty(challengeData)) {
                Map<String, String> challengeDataMap = JacksonSerializer.newPrettySerializer().deserialize(Map.class,
                        challengeData);
                purchaseRequest.setRcsTunnelDatas(challengeDataMap);
                txnActionResponse.setRcsTunnelDatas(challengeDataMap);
            }
        } catch (Exception e) {
            LogUtil.e(this.getClass().getName(), "challenge data error", e);
        }
        txnActionResponse.setTxnVoucherUrl(purchaseResponse.getTxnVoucherUrl());
        txnActionResponse.setTxnVoucherUrlType(purchaseResponse.getTxnVoucherUrlType());
        txnActionResponse.setTxnVoucherUrl2(purchaseResponse.getTxnVoucherUrl2());
        txnActionResponse.setTxnVoucherUrl2Type(purchaseResponse.getTxnVoucherUrl2Type());
        return txnActionResponse;
    }

}
