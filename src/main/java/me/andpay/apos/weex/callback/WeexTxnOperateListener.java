/*
 * Relays card-reader driver callbacks to a Weex page by firing global events on the held
 * WXSDKInstance. Each event is named after its callback and carries the callback's arguments in a
 * map, or a null map when the callback has none. Every callback first writes a debug log line. The
 * IC-finished callback does more: after notifying the page, it clears the reader screen. When
 * second issuance succeeded, it also decodes the returned TLV data and submits it with the
 * transaction id through an injected service, and only logs any failure in that part.
 */
package me.andpay.apos.weex.callback;

import com.taobao.weex.WXSDKInstance;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.common.service.ICCardSumbitSettleLListService;
import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDOperateResult;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceResponse;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;
import me.andpay.timobileframework.util.tlv.TlvUtil;

public class WeexTxnOperateListener implements ACDDriverOperateListener {

    private static final String TAG = "csp_log_WeexTxnOperateListener";

    /**
     * Page instance that receives every event; its context is also used to look up injected
     * services. It is set once by the constructor.
     */
    private WXSDKInstance mWXSDKInstance;

    public WeexTxnOperateListener(WXSDKInstance mWXSDKInstance) {
        this.mWXSDKInstance = mWXSDKInstance;
    }

    @Override
    public void onWaitingSwipe(String s) {
        LogUtil.d(TAG, "onWaitingSwipe:     " + s);
        // The event name and the map keys are what the Weex script listens for, so renaming either
        // breaks the page without any error on the native side.
        Map<String, Object> params = new HashMap<>();
        params.put("operationMode", s);
        mWXSDKInstance.fireGlobalEventCallback("weex_on_Waiting_Swipe", params);
    }

    @Override
    public void onWaitInputPassword(String shortPan, String s1) {
        LogUtil.d(TAG, "onWaitInputPassword");
        LogUtil.d(TAG, "shortPan:   " + shortPan);
        LogUtil.d(TAG, "operationMode:   " + s1);
        Map<String, Object> params = new HashMap<>();
        params.put("shortPan", shortPan);
        params.put("operationMode", s1);
        mWXSDKInstance.fireGlobalEventCallback("weex_on_Wait_Input_Password", params);
    }

    @Override
    public void onOperateComplete(ACDOperateResult acdOperateResult) {
        LogUtil.d(TAG, "onOperateComplete");
        // The result is serialized to pretty JSON only for the log line; the event map carries the
        // object itself.
        LogUtil.d(TAG, "acdOperateResult:   " + JacksonSerializer.newPrettySerializer().serializeAsString(acdOperateResult));
        Map<String, Object> params = new HashMap<>();
        params.put("acdOperateResult", acdOperateResult);
        mWXSDKInstance.fireGlobalEventCallback("weex_on_Operate_Complete", params);
    }

    @Override
    public void onOperateCancel() {
        LogUtil.d(TAG, "onOperateCancel:   ");
        // A null map means the page receives the event with no payload; the same holds for the
        // other argument-less callbacks below.
        mWXSDKInstance.fireGlobalEventCallback("weex_on_Operate_Cancel", null);
    }

    @Override
    public void onOperateDeviceCancel() {
        LogUtil.d(TAG, "onOperateDeviceCancel:   ");
        mWXSDKInstance.fireGlobalEventCallback("weex_on_Operate_Device_Cancel", null);
    }

    @Override
    public void onUserOperateError(String errorCode) {
        LogUtil.d(TAG, "onUserOperateError:   " + errorCode);
        Map<String, Object> params = new HashMap<>();
        params.put("errorCode", errorCode);
        mWXSDKInstance.fireGlobalEventCallback("weex_on_User_Operate_Error", params);
    }

    @Override
    public void onSwiperTimeout() {
        LogUtil.d(TAG, "onSwiperTimeout:   ");
        mWXSDKInstance.fireGlobalEventCallback("weex_on_Swiper_Timeout", null);
    }

    @Override
    public void onInputPasswordTimeout() {
        LogUtil.d(TAG, "onInputPasswordTimeout:   ");
        mWXSDKInstance.fireGlobalEventCallback("weex_on_Input_Password_Timeout", null);
    }

    @Override
    public void onSwipeError() {
        LogUtil.d(TAG, "onSwipeError:   ");
        mWXSDKInstance.fireGlobalEventCallback("weex_on_Swipe_Error", null);
    }

    @Override
    public void onICReading() {
        LogUtil.d(TAG, "onICReading:   ");
        mWXSDKInstance.fireGlobalEventCallback("weex_on_IC_Reading", null);
    }

    @Override
    public void onICSwipeRefuse(String cardNo) {
        LogUtil.d(TAG, "onICSwipeRefuse:   ");
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", cardNo);
        mWXSDKInstance.fireGlobalEventCallback("weex_on_IC_Swipe_Refuse", params);
    }

    @Override
    public void onICFinished(ACDSecondIssuanceResponse acdSecondIssuanceResponse) {
        LogUtil.d(TAG, "onICFinished:   " + JacksonSerializer.newPrettySerializer().serializeAsString(acdSecondIssuanceResponse));

        Map<String, Object> params = new HashMap<>();
        params.put("acdSecondIssuanceResponse", acdSecondIssuanceResponse);
        // The page is notified before the screen clear and the settlement submit, so it still sees
        // the result if those later steps throw.
        mWXSDKInstance.fireGlobalEventCallback("weex_on_IC_Finished", params);

        try {
            // The reader manager is resolved from RoboGuice with the instance's context on each
            // call instead of being held in a field.
            CardReaderManager cardReaderManager = RoboGuiceUtil.getInjectObject(CardReaderManager.class, mWXSDKInstance.getContext());
            cardReaderManager.clearScreen();

            if (acdSecondIssuanceResponse.isSuccess()) {
                // decodeTlv maps the raw TLV response onto the info object's fields; the raw
                // string is then stored as well, so the submitted object carries both the decoded
                // fields and the original data.
                AposICCardDataInfo iccardDataInfo = TlvUtil.decodeTlv(acdSecondIssuanceResponse.getResponseIcCardTlvData(), AposICCardDataInfo.class);
                iccardDataInfo.setTlvICData(acdSecondIssuanceResponse.getResponseIcCardTlvData());
                // 将结果回传给后台
                if (acdSecondIssuanceResponse.isSuccess()) {

                    ICCardSumbitSettleLListService icCardSumbitSettleLListService = RoboGuiceUtil.getInjectObject(ICCardSumbitSettleLListService.class, mWXSDKInstance.getContext());

                    // The submission is tied to the transaction by the id taken from the same
                    // response.
                    icCardSumbitSettleLListService.submitICTxnSettleList(iccardDataInfo, acdSecondIssuanceResponse.getTxnId());
                }

            }

        } catch (Exception e) {
            // Any exception from the lookups, the TLV decode or the submission stops here after
            // logging, so the callback still returns normally to the driver.
            e.printStackTrace();
            LogUtil.i(TAG, "Exception" + e);

        }

    }
}
