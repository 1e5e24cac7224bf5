// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.pin;

import java.util.concurrent.TimeUnit;
import com.newland.mtype.event.DeviceEventListener;

public interface PinInput {
    MacResult calcMacWithKsn(MacAlgorithm algorithm, PinManageType type, WorkingKey key, byte[] data);
    byte[] encrypt(WorkingKey key, EncryptType type, byte[] data, byte[] iv);
    byte[] loadMainKey(KekUsingType kekType, int index, byte[] keyData);
    byte[] loadWorkingKey(WorkingKeyType type, int mainKeyIndex, int index, byte[] keyData);
    void startStandardPinInput(WorkingKey key, PinManageType type, AccountInputType accountType, String account, int maxLen, byte[] padding, boolean enterEnabled, String prompt, long timeout, TimeUnit unit, DeviceEventListener<PinInputEvent> listener);
    void setAmount(String amount);
}
