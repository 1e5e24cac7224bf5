// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.emv;

import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;

public class OnlinePinConfig {
    public void setWorkingKey(WorkingKey v) {}
    public void setPinManageType(PinManageType v) {}
    public void setPinPadding(byte[] v) {}
    public void setDisplayContent(String v) {}
    public void setTimeout(int v) {}
    public void setInputMaxLen(int v) {}
    public void setEnterEnabled(boolean v) {}
}
