// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;

public interface EmvTransController {
    void startEmv(BigDecimal amount, BigDecimal otherAmount, boolean forceOnline);
    void cancelEmv();
    void selectApplication(byte[] aid);
    void secondIssuance(byte[] authorisationResponseCode, byte[] issuerAuthenticationData, byte[] issuerScriptTemplate1, byte[] issuerScriptTemplate2);
}
