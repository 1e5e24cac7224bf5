/*
 * Public entry point for the swiper. It subclasses HeFuSwiperBasic but holds no device logic,
 * forwarding every call unchanged to the object returned by HeFuSwiperBasic.newInstance. Because
 * that target is kept in a static field and newInstance hands back its stored driver once one
 * exists, every controller built in the process drives the same underlying object and state.
 */
package com.BrisaZo.API.Hefu;

import android.content.Context;

import com.BrisaZo.CtrImpl.HeFuSwiperBasic;
import com.BrisaZo.Data.ErrorCode;

public class SwiperCommandController extends HeFuSwiperBasic
{
    /**
     * Static, so each new controller reassigns it for all existing ones. After the first call,
     * newInstance returns the same driver, so the value does not change.
     */
    private static HeFuSwiperBasic sharedInstance;

    public SwiperCommandController(Context context)
    {
    	// The context matters only when no driver exists yet; later constructions receive the
    	// driver that already exists.
    	SwiperCommandController.sharedInstance = HeFuSwiperBasic.newInstance(context);
    }

    @Override
    public boolean checkDevice() {
        // If no constructor has run yet, sharedInstance is null and every forwarding method throws
        // NullPointerException.
        return sharedInstance.checkDevice();
    }

    @Override
    public void closeDevice()
    {
        sharedInstance.closeDevice();
    }

    @Override
    public DeviceInfo getDeviceInfo()
    {
        return sharedInstance.getDeviceInfo();
    }

    @Override
    public String getLibVersion()
    {
        return sharedInstance.getLibVersion();
    }

    @Override
    public LoadKeyResult loadKey(int keyIndex, byte[] keyData, byte[] checkValue)
    {
        return sharedInstance.loadKey(keyIndex, keyData, checkValue);
    }

    @Override
    public OpenResult openDevice(String address)
    {
        return sharedInstance.openDevice(address);
    }

    @Override
    public void setCommunication(int communication)
    {
        sharedInstance.setCommunication(communication);
    }

    @Override
    public void setUserOperateListener(UserOperateListener listener)
    {
        sharedInstance.setUserOperateListener(listener);
    }

    @Override
    public void startRecord(String path)
    {
        sharedInstance.startRecord(path);
    }

    @Override
    public void startUserOperate(OperateRequest request)
    {
        sharedInstance.startUserOperate(request);
    }

    @Override
    public void stopRecord()
    {
        sharedInstance.stopRecord();
    }

    @Override
    public ErrorCode stopUserOperate()
    {
        return sharedInstance.stopUserOperate();
    }
}
