/*
 * Abstract device API implemented by both the public controller and the concrete driver, plus one
 * lazily created instance shared by the process. newInstance builds a HeFuSwiperDriver on first
 * use and returns that same object afterwards, so a context passed on later calls is not used.
 */
package com.BrisaZo.CtrImpl;

import android.content.Context;

import com.BrisaZo.API.Hefu.DeviceInfo;
import com.BrisaZo.API.Hefu.LoadKeyResult;
import com.BrisaZo.API.Hefu.OpenResult;
import com.BrisaZo.API.Hefu.OperateRequest;
import com.BrisaZo.API.Hefu.UserOperateListener;
import com.BrisaZo.Data.ErrorCode;
import com.BrisaZo.Driver.inner.HeFuSwiperDriver;

public abstract class HeFuSwiperBasic
{
    private static HeFuSwiperBasic instance;

    public static HeFuSwiperBasic newInstance(Context context)
    {
        // Checked once without the lock so later calls skip synchronization. It is checked again
        // inside the lock so a thread that waited for it does not build a second driver.
        if (instance == null)
        {
            synchronized (HeFuSwiperBasic.class)
            {
                if (instance == null)
                    instance = new HeFuSwiperDriver(context);
            }
        }
        return instance;
    }

    public abstract boolean checkDevice();

    public abstract void closeDevice();

    public abstract DeviceInfo getDeviceInfo();

    public abstract String getLibVersion();

    public abstract LoadKeyResult loadKey(int keyIndex, byte[] keyData, byte[] checkValue);

    public abstract OpenResult openDevice(String address);

    public abstract void setCommunication(int communication);

    public abstract void setUserOperateListener(UserOperateListener listener);

    public abstract void startRecord(String path);

    public abstract void startUserOperate(OperateRequest request);

    public abstract void stopRecord();

    public abstract ErrorCode stopUserOperate();
}
