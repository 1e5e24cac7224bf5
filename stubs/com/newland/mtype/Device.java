// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype;

import java.util.Date;
import com.newland.mtype.tlv.TLVPackage;

public interface Device {
    Object getStandardModule(ModuleType type);
    boolean isAlive();
    void destroy();
    void reset();
    void cancelCurrentExecute();
    DeviceInfo getDeviceInfo();
    BatteryInfoResult getBatteryInfo();
    TLVPackage getDeviceParams(int... tags);
    void setDeviceParams(TLVPackage params);
    void setDeviceDate(Date date);
}
