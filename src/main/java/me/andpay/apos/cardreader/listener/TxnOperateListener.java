/*
 * Receives card-reader driver callbacks during a transaction. Each callback publishes a
 * user-defined event and then updates the current transaction activity. Card data from
 * onOperateComplete is packed into a CardInfo and sent down one of two paths: onDecodeCompleted
 * when there is no IC TLV data, or onICRequestOnline when there is. Both paths store the data in
 * the shared TxnContext, compute a MAC when the reader asks for one, and submit an async card-BIN
 * parse request; gateway orders go to validateGatewayCardInfo instead. Error codes given to
 * onUserOperateError are sent to dialog or title-bar handlers that offer retry (status "C"),
 * re-input, or leaving the flow. All state is reached through the injected TxnControl and
 * CardReaderManager, and most handlers return early when the current activity is null or
 * finishing.
 */
package me.andpay.apos.cardreader.listener;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.inject.Inject;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cardreader.util.AposCardReaderUtil;
import me.andpay.apos.cardreader.util.CardreaderCalculateMacUtil;
import me.andpay.apos.cfc.common.callback.impl.GatewayCardValidateCallbackImpl;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.cmview.SafeDialog;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.HardWareUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.common.util.TermParamsUtil;
import me.andpay.apos.common.util.TxnUtil;
import me.andpay.apos.mopm.callback.impl.OrderPayUtil;
import me.andpay.apos.scm.ScmProvider;
import me.andpay.apos.scm.status.ScmCardReaderSetControl;
import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.apos.tam.callback.impl.ParseBinCallbackImpl;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.flow.model.TxnCancelFlag;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.form.CardBinRequest;
import me.andpay.ma.mposdriver.api.AposSwiperContext;
import me.andpay.ma.mposdriver.api.CardInfo;
import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.api.model.ACDOperateResult;
import me.andpay.ma.mposdriver.api.model.ACDSecondIssuanceResponse;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ma.mposdriver.api.util.SwiperErrorCode;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.TiFlowControl;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.HexUtils;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 刷卡器操作回调，处理交易中的状态变更和卡数据
 */
public class TxnOperateListener implements ACDDriverOperateListener {

    /**
     * Supplies the current TxnAcitivty, the shared TxnContext, the transaction dialog and the
     * status changes. Every handler reads its state through this field instead of keeping its own
     * copy.
     */
    @Inject
    private TxnControl txnControl;

    /**
     * Reader driver. It is used to clear the reader screen, report the reader type and
     * communication mode, and decide whether a MAC must be computed before card data is submitted.
     */
    @Inject
    private CardReaderManager cardReaderManager;

    /**
     * Used only by the switch-reader button in deviceError, where its init() result becomes the
     * flow context data for the next flow step.
     */
    @Inject
    private ScmCardReaderSetControl cardReaderSetControl;

    private String          TAG       = "CardReader_Log" ;

    @Override
    public void onWaitingSwipe(String accountType) {
        LogUtil.i(TAG,"onWaitingSwipe");
        try {
            // The event is published before the activity check, so listeners get it even when
            // there is no live activity to update.
            Map<String,String> maps = new HashMap<String,String>();
            maps.put("operationMode",accountType);
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_waitingSwipe",maps);
            // The cast assumes the current activity is a TxnAcitivty. A ClassCastException lands
            // in the catch below and is only logged.
            TxnAcitivty txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }
            txnControl.changeTxnStatus("N", txnControl.getCurrActivity());
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    @Override
    public void onWaitInputPassword(String cardNo,String accountType) {
        LogUtil.i(TAG,"onWaitInputPassword");
        try {
            Map<String,String> maps = new HashMap<String,String>();
            // The short card number from the driver goes both into the event payload and, further
            // down, into the transaction context.
            maps.put("shortPan",cardNo);
            maps.put("operationMode",accountType);
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_waitingInputPassword",maps);
            TxnAcitivty txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }
            // Stored in the context before the status changes to "H", so the next status already
            // has the short card number.
            txnControl.getTxnContext().setShortCardNo(cardNo);
            // Goes through the activity's own txnControl field, not the injected one.
            txnAcitivty.txnControl.changeTxnStatus("H", txnAcitivty.txnControl.getCurrActivity());
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }


    /**********************************************************************************************
     *
     * 刷码处理完成回调
     *
     * @param result
     */
    @Override
    public void onOperateComplete(ACDOperateResult result) {
        LogUtil.i(TAG,"onOperateComplete");
        try {
            // The IC and quick-pass flags are copied into the shared context before any branching,
            // so both the magnetic path and the IC path see them.
            TxnContext txnContext = txnControl.getTxnContext();
            if (txnContext != null && result != null) {
                txnContext.setIccTxn(result.isICC());
                txnContext.setQuickPassTxn(result.isQuickPass());
            }
            // The terminal trace number in this swiper context is reused below as the random
            // number and the PIN random number.
            AposSwiperContext swiperContext = AposCardReaderUtil.convertSwiperRequest(txnControl.getTxnContext(),txnControl.getCurrActivity
                    ());
            CardInfo resultCardInfo = null;
            // How the CardInfo is built depends on the operation mode. A blank mode builds it from
            // the tracks plus the driver's own random number. "010" reuses the swiper context's
            // CardInfo. "001" and "011" build it from the tracks with the trace number as random
            // number, and "011" also sets the PIN random number. For example, with mode "001" and
            // trace number T, encTracks is the hex of the track bytes and randomNumber is T. A
            // blank mode matches none of the three codes, so the object built here is kept.
            if (StringUtil.isBlank(result.getOperationMode())){
                resultCardInfo = new CardInfo();
                resultCardInfo.setEncTracks(HexUtils.bytesToHexString(result.getEnAllTrackData()));
                resultCardInfo.setRandomNumber(result.getRandomNumber());
            }
            if ("010".equals(result.getOperationMode())){
                resultCardInfo = swiperContext.getCardInfo();
            }else if ("001".equals(result.getOperationMode())){
                resultCardInfo = new CardInfo();
                resultCardInfo.setEncTracks(HexUtils.bytesToHexString(result.getEnAllTrackData()));
                resultCardInfo.setRandomNumber(swiperContext.getTermTraceNo());
            }else if ("011".equals(result.getOperationMode())){
                resultCardInfo = new CardInfo();
                resultCardInfo.setEncTracks(HexUtils.bytesToHexString(result.getEnAllTrackData()));
                resultCardInfo.setRandomNumber(swiperContext.getTermTraceNo());
                resultCardInfo.setPinRandNumber(swiperContext.getTermTraceNo());
            }
            LogUtil.d(TAG,"pindata complete " + result.getEnPinData());
            // The PIN is set to null when the driver gives none, which also clears any PIN left on
            // a CardInfo reused for mode "010".
            if (result.getEnPinData() != null){
                resultCardInfo.setPin(result.getEnPinData());
            }else{
                resultCardInfo.setPin(null);
            }
            String randomNumberSwiper = swiperContext.getTermTraceNo();
            String cardinfoRandomNumber = resultCardInfo.getRandomNumber();
            LogUtil.i(TAG,"traceNo=" + randomNumberSwiper + "," + cardinfoRandomNumber );
            LogUtil.i(TAG,"allEncTrcks=" + resultCardInfo.getEncTracks());
            // Only the presence of a PIN is logged, masked as "***".
            LogUtil.i(TAG,"pin=" + (resultCardInfo.getPin() != null ? "***" : null));

            // The KSN is replaced only when the driver returned one. Otherwise the CardInfo keeps
            // its existing KSN, which matters when it was reused for mode "010".
            if (StringUtil.isNotBlank(result.getKsn())){
                resultCardInfo.setKsn(result.getKsn());
            }
            // For every mode, after the branches, the PIN random number is reset to the terminal
            // trace number.
            resultCardInfo.setPinRandNumber(swiperContext.getTermTraceNo());

            // The event payload carries the encrypted tracks, random number, KSN, trace number and
            // amount. The IC and quick-pass flags are added as strings.
            Map<String,String> maps = new HashMap<String,String>();
            maps.put("encTracks", resultCardInfo.getEncTracks());
            maps.put("randomNumber", resultCardInfo.getRandomNumber());
            maps.put("ksn",resultCardInfo.getKsn());
            maps.put("termTraceNo",swiperContext.getTermTraceNo());
            maps.put("amt",String.valueOf(swiperContext.getSalesAmt()));
            if(result != null) {
                maps.put("isICC",String.valueOf(result.isICC()));
                maps.put("isQuickPass",String.valueOf(result.isQuickPass()));
            }
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_operateComplete",maps);

            // TextUtils.isEmpty is true for both null and "". Either case takes the magnetic path;
            // any IC data takes the online IC path below.
            if (TextUtils.isEmpty(result.getTlvICData())){
                onDecodeCompleted(resultCardInfo);
            }else{
                // 有IC卡数据，走IC卡联机流程
                AposICCardDataInfo icResultInfo = new AposICCardDataInfo();
                icResultInfo.setTlvICData(result.getTlvICData());
                icResultInfo.setTerminalTraceNo(swiperContext.getTermTraceNo());
                icResultInfo.setKsn(result.getKsn());
                // If hex-encoding the track bytes gives null, no IC request is made and the
                // device-error dialog shows a fixed message instead.
                String enTrackAll = HexUtils.bytesToHexString(result.getEnAllTrackData());
                if (enTrackAll != null) {
                    // The PIN bytes are hex-encoded here, and onICRequestOnline converts them back
                    // to bytes.
                    icResultInfo.setPinData(HexUtils.bytesToHexString(result.getEnPinData()));
                    icResultInfo.setTrackAll(enTrackAll);
                    icResultInfo.setKsn(result.getKsn());
                    // Writes the trace number back onto the driver result object. The IC info
                    // already holds the same value as its terminal trace number.
                    result.setRandomNumber(swiperContext.getTermTraceNo());
                    icResultInfo.setCardSerialNumber(result.getCardSerialNumber());
                    LogUtil.i(TAG,"IC allEncTrcks=" + icResultInfo.getTrackAll());
                    LogUtil.i(TAG,"IC Pin=" + (icResultInfo.getPinData() != null ? "***" : null) + ",ksn="+result.getKsn()+",TlvICData=" + icResultInfo.getTlvICData() +",cardSerialNumber=" +result.getCardSerialNumber());
                    // The reader screen is cleared before the IC data goes online.
                    cardReaderManager.clearScreen();
                    onICRequestOnline(icResultInfo);
                } else {
                    deviceError("无法获取IC卡信息。");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    /**********************************************************************************************
     *
     * 刷码取消回调，
     */
    @Override
    public void onOperateCancel() {
        LogUtil.i(TAG,"onOperateCancel");
        try {
            // The event carries no payload (null map).
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_swipeCancel",null);
            // The reader screen is cleared even when no activity is left to update.
            cardReaderManager.clearScreen();
            TxnAcitivty txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }
            String cardReaderCancel = ResourceUtil.getString(txnAcitivty,R.string.tam_card_reader_canceling_str);
            // The title shows the canceling text and then a toast confirms the cancel. After that,
            // an order payment returns to the calling app; otherwise the flow moves on with
            // "finish1".
            txnAcitivty.titleBar.setTitle(cardReaderCancel);
            if (txnAcitivty.isFinishing()) {
                return;
            }
            ToastTools.centerToast(txnControl.getCurrActivity(), ResourceUtil.getString(txnAcitivty, R.string.tam_card_reader_cancel_str));
            // OrderPayUtil decides from the app context whether this transaction is an order
            // payment.
            if (OrderPayUtil.isOrderPay(txnAcitivty.getAppContext())) {
                OrderPayUtil.failBackApp(txnAcitivty);
            } else {
                TiFlowControl control = TiFlowControlImpl.instanceControl();
                control.nextSetup(txnAcitivty, "finish1");
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    /**
     * 侦测设备断开回调
     */
    @Override
    public void onOperateDeviceCancel() {
        LogUtil.i(TAG,"onOperateDeviceCancel");
        try {
            // Same sequence as onOperateCancel, except that the reader screen is not cleared.
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_deviceCancel",null);
            TxnAcitivty txnAcitivty = (TxnAcitivty) txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }
            String cardReaderCancel = ResourceUtil.getString(txnAcitivty,R.string.tam_card_reader_canceling_str);
            txnAcitivty.titleBar.setTitle(cardReaderCancel);

            if (txnAcitivty.isFinishing()) {
                return;
            }
            if (txnAcitivty.isFinishing()) {
                return;
            }
            ToastTools.centerToast(txnControl.getCurrActivity(), ResourceUtil.getString(txnAcitivty, R.string.tam_card_reader_cancel_str));
            // Same exit choice as in onOperateCancel: return to the calling app for an order
            // payment, otherwise flow step "finish1".
            if(OrderPayUtil.isOrderPay(txnAcitivty.getAppContext()))
            {
                OrderPayUtil.failBackApp(txnAcitivty);
            }else {
                TiFlowControl control = TiFlowControlImpl.instanceControl();
                control.nextSetup(txnAcitivty, "finish1");
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    /**
     * 刷码过程异常回调
     */
    @Override
    public void onUserOperateError(String errorCode) {
        LogUtil.i(TAG,"onUserOperateError");
        try {
            Map<String,String> maps = new HashMap<String,String>();
            // The raw error code goes into the event before dispatch. A null code is still
            // published, then throws on equals below, and that exception is caught and logged.
            maps.put("errorCode",errorCode);
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_operateError",maps);
            // Dispatches on the known SwiperErrorCode values. DEVICE_ERROR passes null so
            // deviceError picks a default message. Any unknown code falls to the last branch and
            // is shown to the user as the dialog text itself.
            if (errorCode.equals(SwiperErrorCode.SEND_DATA_ERROR)) {
                sendDataError();
            } else if (errorCode.equals(SwiperErrorCode.RECEIVE_DATA_START)) {
                receiveDataStart();
            } else if (errorCode.equals(SwiperErrorCode.WAITING_FOR_CARDSWIPE)) {
                waitingForCardSwipe();
            } else if (errorCode.equals(SwiperErrorCode.DEVICE_ERROR)) {
                deviceError(null);
            } else if (errorCode.equals(SwiperErrorCode.SECOND_ISSUANCE_ERROR)) {
                onSecondIssuanceError();
            } else if (errorCode.equals(SwiperErrorCode.SWIPER_ERROR)) {
                swiperError();
            } else if (errorCode.equals(SwiperErrorCode.CONTINUE_SWIPER)) {
                continueSwiper();
            } else {
                deviceError(errorCode);
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    /**
     * 处理刷码超时
     */
    @Override
    public void onSwiperTimeout() {
        LogUtil.i(TAG,"onSwiperTimeout");
        try {
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_swipTimeout",null);
            TxnAcitivty txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }
            // Second guard: the TxnControl may report the activity as dead even when it is not
            // finishing.
            boolean isDead  = txnControl.isDead(txnControl.getCurrActivity());
            if (isDead) {
                return;
            }
            // Any open transaction dialog is cancelled first so that the timeout dialog does not
            // stack on top of it.
            if (txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
                txnControl.getTxnDialog().cancel();
            }
            // The dialog cannot be cancelled with the back key, so the user must pick a button.
            // Cancel calls reInput; confirm changes the status to "C".
            final OperationDialog timeOutDialog = new OperationDialog(txnControl.getCurrActivity(),
                    txnControl.getCurrActivity().getApplicationContext().getResources().getString(R.string.com_show_str),
                    ResourceUtil.getString(txnControl.getCurrActivity().getApplicationContext(), R.string.tam_card_reader_timeout_str),
                    true);
            timeOutDialog.setCancelable(false);
            timeOutDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    txnControl.reInput();
                }
            });
            timeOutDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeOutDialog.dismiss();
                    txnControl.changeTxnStatus("C", txnControl.getCurrActivity());
                }
            });
            timeOutDialog.show();
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    /**
     * 处理输入密码超时
     */
    @Override
    public void onInputPasswordTimeout() {
        LogUtil.i(TAG,"onInputPasswordTimeout");
        try {
            // Same checks and the same timeout dialog as onSwiperTimeout, including the same
            // message string; only the published event differs.
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_inputPasswordTimeout",null);
            TxnAcitivty txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }
            boolean isDead  = txnControl.isDead(txnControl.getCurrActivity());
            if (isDead) {
                return;
            }
            if (txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
                txnControl.getTxnDialog().cancel();
            }
            final OperationDialog timeOutDialog = new OperationDialog(txnControl.getCurrActivity(),
                    txnControl.getCurrActivity().getApplicationContext().getResources().getString(R.string.com_show_str),
                    ResourceUtil.getString(txnControl.getCurrActivity().getApplicationContext(), R.string.tam_card_reader_timeout_str),
                    true);
            // Non-cancelable, so the user must pick either re-input (cancel button) or status "C"
            // (confirm button).
            timeOutDialog.setCancelable(false);
            timeOutDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timeOutDialog.dismiss();
                    txnControl.reInput();
                }
            });
            timeOutDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeOutDialog.dismiss();
                    txnControl.changeTxnStatus("C",txnControl.getCurrActivity());
                }
            });
            timeOutDialog.show();
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    /**
     * 处理刷码错误的时候
     */
    @Override
    public void onSwipeError() {
        LogUtil.i(TAG,"onSwipeError");
        try {
            // Shows a "swipe error, please swipe again" toast and resets the title to a card
            // prompt. The swipe is not restarted here.
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_swipeError",null);
            TxnAcitivty txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }
            boolean isDead  = txnControl.isDead(txnControl.getCurrActivity());
            if (isDead) {
                return;
            }
            if (txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
                txnControl.getTxnDialog().cancel();
            }
            ToastTools.centerToast(txnAcitivty, "刷卡异常，请重新刷卡！");
            String txnTip = "请刷卡或插入IC卡";
            // The prompt that mentions inserting or tapping an IC card is used only when ICC is
            // enabled in the terminal parameters and the reader supports quick pass. Otherwise the
            // swipe-or-insert prompt is kept.
            if (TermParamsUtil.openICC(txnControl.getCurrActivity().getTiApplication()) && cardReaderManager.isTYQuickPassCardReader()) {
                txnTip = "请插/贴IC卡或刷卡";
            }
            txnAcitivty.titleBar.setTitle(txnTip);
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    @Override
    public void onICReading() {
        LogUtil.i(TAG,"onICReading");
        try {
            // The event is published before the activity check. The title then tells the user not
            // to pull the card out while it is read.
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_startIcReading",null);
            TxnAcitivty txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }
            txnAcitivty.titleBar.setTitle("读卡中，请不要拔出卡");
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    @Override
    public void onICSwipeRefuse(String message) {
        LogUtil.i(TAG,"onICSwipeRefuse");
        try {
            // The message argument is neither published nor shown; the dialog text below is fixed.
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_icSwipeRefuse",null);
            TxnAcitivty txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }
            // A fixed prompt says the card has a chip and must be inserted. Confirming dismisses
            // the dialog and calls retrySwiper, and the dialog cannot be cancelled otherwise.
            final PromptDialog diPromptDialog = new PromptDialog(txnControl.getCurrActivity(), "提示", "您的银行卡带有IC卡芯片,请用插卡的方式完成交易。");
            diPromptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    diPromptDialog.dismiss();
                    txnControl.retrySwiper();
                }
            });
            diPromptDialog.setCancelable(false);
            diPromptDialog.show();
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    @Override
    public void onICFinished(ACDSecondIssuanceResponse acdSecondIssuanceResponse) {
        LogUtil.i(TAG,"onICFinished");
        // A null response throws on isSuccess and is caught, so in that case no event is published
        // at all.
        try {
            // Three steps run in this order: the device-error handling (only when the issuance
            // failed), the success event, then the receive-data-start handling. Each
            // onUserOperateError call also publishes its own operateError event.
            if (!acdSecondIssuanceResponse.isSuccess()) {
                onUserOperateError(SwiperErrorCode.DEVICE_ERROR);
            }
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_icSecondIssuanceSuccess",null);
            onUserOperateError(SwiperErrorCode.RECEIVE_DATA_START);
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    /**********************************************************************************************
     *
     * 处理IC卡的回调
     *
     * @param aposICCardDataInfo
     */
    public void onICRequestOnline(AposICCardDataInfo aposICCardDataInfo) {
        LogUtil.i(TAG,"onICRequestOnline");
        try {
            TxnAcitivty txnAcitivty = (TxnAcitivty) txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }
            TxnContext txnContext = txnControl.getTxnContext();
            // The IC data is kept on the context for the later online steps. onDecodeCompleted
            // resets it to null for magnetic transactions.
            txnContext.setAposICCardDataInfo(aposICCardDataInfo);

            CardInfo cardInfo = new CardInfo();
            cardInfo.setKsn(aposICCardDataInfo.getKsn());
            // Both the random number and the PIN random number come from the IC info's terminal
            // trace number.
            cardInfo.setRandomNumber(aposICCardDataInfo.getTerminalTraceNo());
            cardInfo.setPinRandNumber(aposICCardDataInfo.getTerminalTraceNo());
            if (aposICCardDataInfo.getPinData() != null) {
                // Turns the hex PIN made in onOperateComplete back into bytes; with no PIN the
                // CardInfo PIN is set to null.
                cardInfo.setPin(HexUtils.hexString2Bytes(aposICCardDataInfo.getPinData()));
            }else{
                cardInfo.setPin(null);
            }

            // Tracks are copied only when the string is non-empty. Otherwise encTracks is left
            // unset, and the track check further down reports a track-data error.
            if (!StringUtil.isEmpty(aposICCardDataInfo.getTrackAll())) {
                cardInfo.setEncTracks(aposICCardDataInfo.getTrackAll());
            }

            // When the reader needs a MAC key update, a MAC is computed from a fresh terminal
            // trace number, the context, the card info and the IC data. An empty MAC stops here
            // with a send-data error, before the card info is stored in the context.
            if (cardReaderManager.isNeedUpdateMacKey()) {
                String termTraceNo = TxnUtil.getTermTraceNo(txnAcitivty.getAppContext(), txnAcitivty.getAppConfig());
                String mac = CardreaderCalculateMacUtil.calculateMac(cardReaderManager, termTraceNo, txnContext, cardInfo, aposICCardDataInfo);
                if (StringUtil.isNotEmpty(mac)) {
                    txnContext.setMac(mac);
                } else {
                    onDecodeError("发送数据异常!");
                    return;
                }
            }
            // The card info is stored before branching, so the gateway validation path and the
            // BIN-parse path both find it in the context.
            txnContext.setCardInfo(cardInfo);
            // Gateway orders take the validation route, which submits its own parse request with a
            // different callback. The swiper context is not marked as submitted on that route.
            if (txnContext.getGatewayOrderCharge() != null) {
                validateGatewayCardInfo(cardInfo);
            } else {
                // The formatted amount is shown for every transaction type except "0100". A null
                // transaction type throws here and is caught below.
                if (!txnControl.getTxnContext().getTxnType().equals("0100")) {
                    txnAcitivty.amtTxnView.setText(txnControl.getTxnContext().getAmtFomat());
                }
                // Marks the transaction as IC; onDecodeCompleted sets this flag to false.
                txnContext.setIcCardTxn(true);
                CardBinRequest cb = new CardBinRequest();
                cb.setKsn(cardInfo.getKsn());
                cb.setRandomNum(cardInfo.getRandomNumber());
                cb.setTrackAll(cardInfo.getEncTracks());
                cb.setAmt(txnControl.getTxnContext().getSalesAmt());

                // Sends an async parseBin request to /tam/cardbin.action with the CardBinRequest
                // under "cardBin_info". ParseBinCallbackImpl receives both the TxnControl and this
                // listener.
                if (cardInfo.getEncTracks() != null) {
                    EventRequest eventRequest = txnAcitivty.generateSubmitRequest(txnAcitivty);
                    eventRequest.open("/tam/cardbin.action", "parseBin", EventRequest.Pattern.async);
                    eventRequest.getSubmitData().put("cardBin_info", cb);
                    eventRequest.callBack(new ParseBinCallbackImpl(txnControl, this));
                    eventRequest.submit();
                } else {
                    onDecodeError("磁道数据异常！");
                }
                //标记已提交交易
                AposSwiperContext swiperContext = AposCardReaderUtil.convertSwiperRequest(txnControl.getTxnContext(),txnControl.getCurrActivity
                        ());
                // The null check guards the converter's result. The flag is set after either
                // outcome of the track check above.
                if (swiperContext != null){
                    swiperContext.setHasSubmitTxn(true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    /**
     * 解析完成刷码返回信息
     *
     * @param cardInfo 刷码返回的卡信息
     */
    public void onDecodeCompleted(CardInfo cardInfo) {
        LogUtil.i(TAG,"onDecodeCompleted");
        try {
            TxnAcitivty txnAcitivty = (TxnAcitivty) txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }
            TxnContext txnContext = txnControl.getTxnContext();
            // Clears the IC data and the IC flag so that values from an earlier IC attempt do not
            // carry over to this magnetic transaction.
            txnContext.setAposICCardDataInfo(null);
            txnContext.setIcCardTxn(false);
            // Same MAC rule as the IC path, but with null in place of IC data. An empty MAC aborts
            // before the card info is stored.
            if (cardReaderManager.isNeedUpdateMacKey()) {
                String termTraceNo = TxnUtil.getTermTraceNo(txnAcitivty.getAppContext(), txnAcitivty.getAppConfig());
                String mac = CardreaderCalculateMacUtil.calculateMac(cardReaderManager, termTraceNo, txnContext, cardInfo, null);
                if (StringUtil.isNotEmpty(mac)) {
                    txnContext.setMac(mac);
                } else {
                    onDecodeError("发送数据异常!");
                    return;
                }
            }
            txnContext.setCardInfo(cardInfo);
            // Gateway orders leave here after validation, so no BIN-parse request is built for
            // them.
            if (txnContext.getGatewayOrderCharge() != null) {
                validateGatewayCardInfo(cardInfo);
                return;
            } else {
                //组装请求参数
                if (!txnControl.getTxnContext().getTxnType().equals("0100")) {
                    txnAcitivty.amtTxnView.setText(txnControl.getTxnContext().getAmtFomat());
                }
                CardBinRequest cb = new CardBinRequest();
                cb.setKsn(cardInfo.getKsn());
                cb.setRandomNum(cardInfo.getRandomNumber());
                cb.setTrackAll(cardInfo.getEncTracks());
                cb.setAmt(txnControl.getTxnContext().getSalesAmt());

                // Same parseBin request as the IC path. Unlike onICRequestOnline, this path does
                // not mark the swiper context as submitted.
                if (cardInfo.getEncTracks() != null) {
                    EventRequest eventRequest = txnAcitivty.generateSubmitRequest(txnAcitivty);
                    eventRequest.open("/tam/cardbin.action", "parseBin", EventRequest.Pattern.async);
                    eventRequest.getSubmitData().put("cardBin_info", cb);
                    eventRequest.callBack(new ParseBinCallbackImpl(txnControl, this));
                    eventRequest.submit();
                } else {
                    onDecodeError("磁道数据异常！");
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }


    private void validateGatewayCardInfo(CardInfo cardInfo) {
        LogUtil.i(TAG,"validateGatewayCardInfo");
        try {
            // Has no activity check of its own. Both callers return earlier when the activity is
            // null or finishing.
            TxnAcitivty txnAcitivty = (TxnAcitivty) txnControl.getCurrActivity();
            CardBinRequest cb = new CardBinRequest();
            cb.setKsn(cardInfo.getKsn());
            cb.setRandomNum(cardInfo.getRandomNumber());
            cb.setTrackAll(cardInfo.getEncTracks());
            cb.setAmt(txnControl.getTxnContext().getSalesAmt());
            EventRequest eventRequest = txnAcitivty.generateSubmitRequest(txnAcitivty);
            eventRequest.open("/tam/cardbin.action", "parseBin", EventRequest.Pattern.async);
            eventRequest.getSubmitData().put("cardBin_info", cb);
            // GatewayCardValidateCallbackImpl handles the parse result and is given the TxnControl
            // and the reader manager instead of this listener.
            eventRequest.callBack(new GatewayCardValidateCallbackImpl(txnControl, cardReaderManager));
            eventRequest.submit();
            // A SafeDialog is stored as the transaction dialog and shown after the submit. The
            // timeout and swipe-error handlers cancel whatever dialog is stored there.
            txnControl.txnDialog = new SafeDialog(txnAcitivty);
            txnControl.txnDialog.show();

        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    /**
     * 解析刷码返回错误
     *
     * @param msg
     */
    public void onDecodeError(String msg) {
        LogUtil.i(TAG,"onDecodeError");
        try {
            final TxnAcitivty txnAcitivty = (TxnAcitivty) txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }

            // Reader type 1 gets only a toast, with no back or re-swipe choice. Every other type
            // gets a non-cancelable dialog whose back button calls reInput and whose re-swipe
            // button calls retrySwiper.
            if (cardReaderManager.getCardReaderType() == 1) {
                ToastTools.centerToast(txnAcitivty, msg);
            } else {
                final OperationDialog errorDialog = new OperationDialog(txnAcitivty,
                        ResourceUtil.getString(txnAcitivty, R.string.tam_cardreader_error_str), msg, true);
                errorDialog.setCancelButtonName(ResourceUtil.getString(txnAcitivty, R.string.com_back_str));
                errorDialog.setSureButtonName(ResourceUtil.getString(txnAcitivty, R.string.tam_reswiper_str));
                errorDialog.setCancelable(false);
                errorDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        errorDialog.dismiss();
                        // Uses the activity captured when onDecodeError ran, not the activity
                        // current at click time.
                        txnAcitivty.txnControl.reInput();
                    }
                });
                errorDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        errorDialog.dismiss();
                        txnAcitivty.txnControl.retrySwiper();
                    }
                });
                errorDialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }

    }

    /**
     * 处理发送数据失败
     */
    public void sendDataError() {
        // Not wrapped in a try block. Exceptions reach the caller, which is onUserOperateError,
        // and its catch logs them.
        EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_sendDataError",null);
        TxnAcitivty txnAcitivty = (TxnAcitivty) txnControl.getCurrActivity();
        if (txnAcitivty == null || txnAcitivty.isFinishing()) {
            return;
        }
        txnControl.getTxnContext();

        // The message says communication with the card reader failed and asks the user to retry.
        // The dialog cannot be dismissed except through its two buttons.
        final OperationDialog sendDataErrorDialog = new OperationDialog(txnControl.getCurrActivity(),
                txnControl.getCurrActivity().getApplicationContext().getResources().getString(R.string.com_show_str),
                "与刷卡器的通讯失败，请重试！", false);
        sendDataErrorDialog.setCancelable(false);
        sendDataErrorDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataErrorDialog.dismiss();
                txnControl.reInput();
            }
        });
        // The cancel button is labelled "back" and calls reInput.
        sendDataErrorDialog.setCancelButtonName("返回");
        sendDataErrorDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            // Captured when the dialog is built. The status change inside onClick, by contrast,
            // reads the current activity again at click time.
            final TxnAcitivty tiActivity = (TxnAcitivty) txnControl.getCurrActivity();

            @Override
            public void onClick(View v) {
                sendDataErrorDialog.dismiss();
                // Confirm shows the device-check title and changes the status to "C", the same
                // retry used by the timeout dialogs and deviceError.
                tiActivity.titleBar.setTitle(ResourceUtil.getString(tiActivity, R.string.tam_device_check_str));
                txnControl.changeTxnStatus("C", txnControl.getCurrActivity());
            }
        });
        sendDataErrorDialog.show();
    }

    /**
     * 处理刷码异常
     */
    public void swiperError() {
        // Mirrors sendDataError and differs only in its dialog message, which asks the user to
        // retry after a swipe error.
        EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_sendDataError",null);
        TxnAcitivty txnAcitivty = (TxnAcitivty) txnControl.getCurrActivity();
        if (txnAcitivty == null || txnAcitivty.isFinishing()) {
            return;
        }
        txnControl.getTxnContext();

        final OperationDialog sendDataErrorDialog = new OperationDialog(txnControl.getCurrActivity(),
                txnControl.getCurrActivity().getApplicationContext().getResources().getString(R.string.com_show_str),
                "刷卡异常，请重试！", false);
        sendDataErrorDialog.setCancelable(false);
        sendDataErrorDialog.setCancelButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendDataErrorDialog.dismiss();
                txnControl.reInput();
            }
        });
        sendDataErrorDialog.setCancelButtonName("返回");
        sendDataErrorDialog.setSureButtonOnclickListener(new View.OnClickListener() {
            // Captured at build time, just like the confirm listener in sendDataError.
            final TxnAcitivty tiActivity = (TxnAcitivty) txnControl.getCurrActivity();

            @Override
            public void onClick(View v) {
                sendDataErrorDialog.dismiss();
                tiActivity.titleBar.setTitle(ResourceUtil.getString(tiActivity, R.string.tam_device_check_str));
                txnControl.changeTxnStatus("C", txnControl.getCurrActivity());
            }
        });
        sendDataErrorDialog.show();
    }

    /**
     * 处理数据开始接收
     */
    public void receiveDataStart() {
        // Reached through onUserOperateError with RECEIVE_DATA_START, which includes the call made
        // by onICFinished after second issuance.
        EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_startReceiveData",null);
        TxnAcitivty txnAcitivty = (TxnAcitivty) txnControl.getCurrActivity();
        if (txnAcitivty == null || txnAcitivty.isFinishing()) {
            return;
        }
        // Only the title changes; no dialog is touched.
        txnAcitivty.titleBar.setTitle(ResourceUtil.getString(txnAcitivty, R.string.tam_card_data_receive_str));
    }

    /**
     * 处理等待刷卡
     */
    public void waitingForCardSwipe() {

        // The event name here is "tam_swipCallback_waitingSwip", which differs from
        // onWaitingSwipe's "tam_swipCallback_waitingSwipe".
        EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_waitingSwip",null);
        TxnAcitivty txnAcitivty = (TxnAcitivty) txnControl.getCurrActivity();
        if (txnAcitivty == null || txnAcitivty.isFinishing()) {
            return;
        }

        // Loads the swipe prompt through the application context instead of the activity.
        txnAcitivty.titleBar.setTitle(ResourceUtil.getString(txnAcitivty.getApplicationContext(), R.string.tam_top_swip_str));
    }

    /**
     * 云订单无卡交易直接上传
     *
     * @param txnAcitivty
     */
    private void cloudWaitForCardSwipe(TxnAcitivty txnAcitivty) {
        if (txnAcitivty == null || txnAcitivty.isFinishing()) {
            return;
        }
        // Sets up a cloud order with an empty CardInfo, so no card data is read. A cancel flag is
        // started and stored on the context before submitNoCardTxn sends the transaction.
        txnAcitivty.titleBar.setTitle(ResourceUtil.getString(txnAcitivty, R.string.tam_top_cloud_order_upload_str));
        txnControl.getTxnContext().setCloudOrder(true);
        txnControl.getTxnContext().setCardInfo(new CardInfo());
        //开始交易
        TxnCancelFlag txnCancelFlag = new TxnCancelFlag();
        txnCancelFlag.startTxn();
        txnControl.getTxnContext().setTxnCancelFlag(txnCancelFlag);
        txnControl.submitNoCardTxn(txnAcitivty);
    }

    /**
     * 处理设备异常
     */
    public void deviceError(String msg) {
        // The event is published before the activity check, so it is sent even when no dialog can
        // be shown.
        EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_deviceError",null);
        final TxnAcitivty tiActivity = (TxnAcitivty) txnControl.getCurrActivity();
        if (tiActivity == null || tiActivity.isFinishing()) {
            return;
        }
        try {
            // An empty message is replaced by a default chosen from the communication mode. In
            // audio mode it says the device is not plugged in fully or is not a device of the
            // reader's display name. Otherwise it asks the user to check that the reader is
            // powered on and then tap retry.
            if (StringUtil.isEmpty(msg)) {
                if (cardReaderManager.getCommunicationMode() == DeviceCommunicationTypes.COMM_AUDIO) {
                    msg = "设备未插紧或者连接的非" + cardReaderManager.getCardReadCnName() + "设备。";
                } else {
                    msg = "请确认读卡器正常开机后，点击重试按钮。";
                }
            }
            // Any exception while building or showing this dialog is caught and dropped without
            // logging.
            final Dialog dialog = new Dialog(tiActivity, R.style.Theme_dialog_style);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.deveice_connect_failed_layout);
            Window window = dialog.getWindow();
            // 设置窗口宽度
            WindowManager.LayoutParams m = window.getAttributes();
            // The width is the screen width minus 30 dp. For example, on a 1080 px screen where 30
            // dp is 90 px, the dialog is 990 px wide; the height wraps its content.
            m.width = HardWareUtil.getScreenWidth(tiActivity) - HardWareUtil.dip2px(tiActivity, 30.0F);
            m.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(m);
            dialog.setCancelable(false);
            TextView message_tv = (TextView) dialog.findViewById(R.id.connect_message_tv);
            message_tv.setText(msg);
            TextView connect_change_tv = (TextView) dialog.findViewById(R.id.connect_change_tv);
            // Switch reader: dismisses the dialog, moves the flow to "finish2" with the
            // device-match status set to its default, puts cardReaderSetControl.init() into the
            // flow context, then releases the transaction resources.
            connect_change_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    TiFlowControl flowControl = TiFlowControlImpl.instanceControl();
                    Map<String, String> keyValue = new HashMap<String, String>();
                    keyValue.put(ScmProvider.SCM_DEVICE_MATCH_STATUS, ScmProvider.SCM_DEVICE_MATCH_STATUS_DEFAULT);
                    flowControl.nextSetup(tiActivity, "finish2", keyValue);
                    flowControl.setFlowContextData(cardReaderSetControl.init());
                    txnControl.releaseResource();
                }
            });
            TextView connect_retry_tv = (TextView) dialog.findViewById(R.id.connect_retry_tv);
            // Retry: shows the device-check title and changes the status to "C", the same path as
            // the confirm buttons in the other error dialogs.
            connect_retry_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    tiActivity.titleBar.setTitle(ResourceUtil.getString(tiActivity, R.string.tam_device_check_str));
                    txnControl.changeTxnStatus("C", txnControl.getCurrActivity());
                }
            });
            TextView connect_cancel_tv = (TextView) dialog.findViewById(R.id.connect_cancel_tv);
            // Cancel: returns to re-input through reInput.
            connect_cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    txnControl.reInput();
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }


    /* 继续刷 */
    public void continueSwiper(){
        LogUtil.i(TAG,"continueSwiper");
        try {
            // Reached from onUserOperateError with CONTINUE_SWIPER. It runs the same guards, toast
            // and title prompt as onSwipeError but publishes its own event.
            EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_continueSwiper",null);
            TxnAcitivty txnAcitivty = (TxnAcitivty)txnControl.getCurrActivity();
            if (txnAcitivty == null || txnAcitivty.isFinishing()) {
                return;
            }
            boolean isDead  = txnControl.isDead(txnControl.getCurrActivity());
            if (isDead) {
                return;
            }
            if (txnControl.getTxnDialog() != null && txnControl.getTxnDialog().isShowing()) {
                txnControl.getTxnDialog().cancel();
            }
            ToastTools.centerToast(txnAcitivty, "刷卡异常，请重新刷卡！");
            String txnTip = "请刷卡或插入IC卡";
            // The IC insert-or-tap prompt needs ICC enabled in the terminal parameters and a
            // reader that supports quick pass.
            if (TermParamsUtil.openICC(txnControl.getCurrActivity().getTiApplication()) && cardReaderManager.isTYQuickPassCardReader()) {
                txnTip = "请插/贴IC卡或刷卡";
            }
            txnAcitivty.titleBar.setTitle(txnTip);
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.i(TAG,"Exception" + e);
        }
    }

    /**
     * IC卡二次发卡失败
     */
    public void onSecondIssuanceError() {
        // Publishes the event and nothing else. The screen and the transaction status are left as
        // they were.
        EventPublisherManager.getInstance().publishUserDefinedEvent("tam_swipCallback_icSecondIssuanceError",null);
    }

}
