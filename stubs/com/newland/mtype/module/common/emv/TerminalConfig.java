// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.emv;

public class TerminalConfig {
    public void setTrmnlICSConfig(byte[] v) {}
    public void setTerminalType(Integer v) {}
    public void setTerminalCapabilities(byte[] v) {}
    public void setAdditionalTerminalCapabilities(byte[] v) {}
    public void setPointOfServiceEntryMode(Integer v) {}
    public void setTransactionCurrencyCode(String v) {}
    public void setTransactionCurrencyExp(String v) {}
    public void setTerminalCountryCode(byte[] v) {}
    public void setInterfaceDeviceSerialNumber(String v) {}
    public void setAidPartlyMatchSupported(byte v) {}
}
