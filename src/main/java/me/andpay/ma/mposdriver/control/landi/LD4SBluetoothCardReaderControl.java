/*
 * Adapts a Bluetooth card reader to the BaseCardReaderControl contract through the static
 * LandiAndPayMposDriver library. loadDirver must run first because it fills the inherited
 * controller field. startSwiper reads from that field and unLoadDriver clears it. Swipe requests
 * are translated into ADriverSwipeRequest objects, and their results reach the caller through a
 * Landi4SOperateListener. The remaining overrides only report fixed identity values for this
 * model.
 */
package me.andpay.ma.mposdriver.control.landi;

import android.content.Context;

import com.landicorp.android.mpos.reader.LandiAndPayMposDriver;

import java.math.BigDecimal;

import me.andpay.adriver.model.ADriverSwipeRequest;
import me.andpay.adriver.util.ADriverLogUtil;
import me.andpay.ma.mposdriver.api.DeviceCommunicationTypes;
import me.andpay.ma.mposdriver.api.base.ACDDriverOperateListener;
import me.andpay.ma.mposdriver.api.model.ACDOperateRequest;
import me.andpay.ma.mposdriver.control.landi.impl.Landi4SOperateListener;
import me.andpay.ma.mposdriver.inner.api.base.ACDDriverConnectListener;
import me.andpay.ma.mposdriver.inner.api.base.impl.BaseSetCommonListener;
import me.andpay.ma.mposdriver.inner.api.control.BaseCardReaderControl;
import me.andpay.ma.mposdriver.inner.api.util.ADriverLogImpl;

public class LD4SBluetoothCardReaderControl extends BaseCardReaderControl{

    private String TAG = this.getClass().getSimpleName();


    @Override
    public void loadDirver(Context context,ACDDriverConnectListener connDriverListener) {
        // The library's controller replaces whatever the inherited field held. Connect events
        // reach the caller through the BaseSetCommonListener wrapper.
        controller = LandiAndPayMposDriver.loadADriver(context,new BaseSetCommonListener(connDriverListener), 0);

        // The log implementation is reused if an earlier load created it, and it is registered
        // with ADriverLogUtil on every load.
        if(aDriverLogImpl == null) {
            aDriverLogImpl = new ADriverLogImpl();
        }
        ADriverLogUtil.setLogInstance(aDriverLogImpl);


    }



    @Override
    public void startSwiper(ACDOperateRequest operateRequest, ACDDriverOperateListener operateListener) {
        // A null operation mode throws a NullPointerException here. "010" is the only value
        // handled as itself; every other value is sent to the library as mode "011".
        if(operateRequest.getOperationMode().equals("010")) {
            ADriverSwipeRequest swipeRequest = new ADriverSwipeRequest();
            // A missing amount becomes BigDecimal.ZERO. Otherwise the caller's amount is forwarded
            // without scaling.
            swipeRequest.setAmt(operateRequest.getAmt() != null ? operateRequest.getAmt() : BigDecimal.ZERO);
            swipeRequest.setOperationMode("010");
            swipeRequest.setTraceNo(operateRequest.getTraceNo());
            // The PAN is copied only in this branch.
            swipeRequest.setPan(operateRequest.getPan());
            swipeRequest.setInputPinTimeout(operateRequest.getInputPinTimeout());
            swipeRequest.setSwiperTimeout(operateRequest.getSwiperTimeout());
            // Online processing is forced in both branches.
            swipeRequest.setForceOnline(true);
            controller.startUserOperate(swipeRequest, new Landi4SOperateListener(operateListener));

        }
        else {
            ADriverSwipeRequest swipeRequest = new ADriverSwipeRequest();
            swipeRequest.setAmt(operateRequest.getAmt() != null ? operateRequest.getAmt() : BigDecimal.ZERO);
            swipeRequest.setOperationMode("011");
            swipeRequest.setTraceNo(operateRequest.getTraceNo());
            // Instead of a PAN, this branch asks the library to require a swipe for IC cards.
            swipeRequest.setIcNeedSwipe(true);
            swipeRequest.setInputPinTimeout(operateRequest.getInputPinTimeout());
            swipeRequest.setSwiperTimeout(operateRequest.getSwiperTimeout());
            swipeRequest.setForceOnline(true);
            controller.startUserOperate(swipeRequest, new Landi4SOperateListener(operateListener));
        }
    }

    @Override
    public void unLoadDriver() {
        // The static driver is released before the reference is dropped. Calling startSwiper
        // afterwards fails until loadDirver is called again.
        LandiAndPayMposDriver.unLoadADriver();
        controller = null;
    }

    @Override
    public int getCardReaderType() {
        // Type code 12 separates this model from the 4 control (13) and the 5S control (11).
        return  12;
    }

    @Override
    public int getCommunicationMode() {
        return DeviceCommunicationTypes.COMM_BLUETOOTH;
    }

    @Override
    public String getCardReadCnName() {
        return "4S 型";
    }

    @Override
    public String getCardReadEnName() {
        return "APOS 4S";
    }


    @Override
    public String getBluetoothNamePrefix() {
        return "APOS4S";
    }

    @Override
    public int getPinpadType() {
        return 0;
    }


}
