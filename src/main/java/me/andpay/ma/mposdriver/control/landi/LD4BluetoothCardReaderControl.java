/*
 * Adapts a Bluetooth card reader to the BaseCardReaderControl contract by delegating to the static
 * LandiAndPayMposDriver library. loadDirver must run first: it stores the library's controller in
 * the inherited controller field, which startSwiper uses and unLoadDriver clears. startSwiper maps
 * the caller's ACDOperateRequest onto an ADriverSwipeRequest and sends results back through a
 * Landi4SOperateListener that wraps the caller's listener. The other overrides return fixed
 * identity values for this reader model.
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

public class LD4BluetoothCardReaderControl extends BaseCardReaderControl{

    private String TAG = this.getClass().getSimpleName();


    @Override
    public void loadDirver(Context context,ACDDriverConnectListener connDriverListener) {
        // The connect listener is wrapped in BaseSetCommonListener before it reaches the library,
        // so connect callbacks come through that adapter.
        controller = LandiAndPayMposDriver.loadADriver(context,new BaseSetCommonListener(connDriverListener), 0);

        // The log implementation is created once and reused across reloads. Registering it again
        // on every load keeps ADriverLogUtil pointing at it.
        if(aDriverLogImpl == null) {
            aDriverLogImpl = new ADriverLogImpl();
        }
        ADriverLogUtil.setLogInstance(aDriverLogImpl);


    }



    @Override
    public void startSwiper(ACDOperateRequest operateRequest, ACDDriverOperateListener operateListener) {
        // The operation mode must be non-null, or equals throws a NullPointerException. Only "010"
        // takes this branch; any other value, for example "012", goes to the else branch and is
        // sent as "011".
        if(operateRequest.getOperationMode().equals("010")) {
            ADriverSwipeRequest swipeRequest = new ADriverSwipeRequest();
            // A null amount is sent as zero, and any other amount is passed through unchanged.
            swipeRequest.setAmt(operateRequest.getAmt() != null ? operateRequest.getAmt() : BigDecimal.ZERO);
            swipeRequest.setOperationMode("010");
            swipeRequest.setTraceNo(operateRequest.getTraceNo());
            // Only this branch forwards the PAN from the request.
            swipeRequest.setPan(operateRequest.getPan());
            swipeRequest.setInputPinTimeout(operateRequest.getInputPinTimeout());
            swipeRequest.setSwiperTimeout(operateRequest.getSwiperTimeout());
            // Both branches force online processing whatever the request says.
            swipeRequest.setForceOnline(true);
            controller.startUserOperate(swipeRequest, new Landi4SOperateListener(operateListener));

        }
        else {
            ADriverSwipeRequest swipeRequest = new ADriverSwipeRequest();
            swipeRequest.setAmt(operateRequest.getAmt() != null ? operateRequest.getAmt() : BigDecimal.ZERO);
            swipeRequest.setOperationMode("011");
            swipeRequest.setTraceNo(operateRequest.getTraceNo());
            // This branch sends no PAN and sets the IC-needs-swipe flag instead.
            swipeRequest.setIcNeedSwipe(true);
            swipeRequest.setInputPinTimeout(operateRequest.getInputPinTimeout());
            swipeRequest.setSwiperTimeout(operateRequest.getSwiperTimeout());
            swipeRequest.setForceOnline(true);
            controller.startUserOperate(swipeRequest, new Landi4SOperateListener(operateListener));
        }
    }

    @Override
    public void unLoadDriver() {
        // The library is unloaded statically and then the field is cleared. After this,
        // startSwiper throws a NullPointerException until loadDirver runs again.
        LandiAndPayMposDriver.unLoadADriver();
        controller = null;
    }

    @Override
    public int getCardReaderType() {
        // Fixed reader type code. The 4S control returns 12 and the 5S control returns 11, so each
        // model reports its own code.
        return  13;
    }

    @Override
    public int getCommunicationMode() {
        return DeviceCommunicationTypes.COMM_BLUETOOTH;
    }

    @Override
    public String getCardReadCnName() {
        return "4 型";
    }

    @Override
    public String getCardReadEnName() {
        return "APOS 4";
    }


    @Override
    public String getBluetoothNamePrefix() {
        return "APOS4";
    }

    @Override
    public int getPinpadType() {
        return 1;
    }


}
