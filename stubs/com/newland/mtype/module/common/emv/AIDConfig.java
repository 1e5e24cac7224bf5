// Stand-in for the Newland mPOS SDK (com.newland.mtype), which no registry serves: only the members the driver code calls. No reader is attached; com.newland.me.ME3xDriver is not provided, so DeviceControllerImpl reports CMD_FAILED.
package com.newland.mtype.module.common.emv;

public class AIDConfig {
    public void setAid(byte[] v) {}
    public void setAppSelectIndicator(Integer v) {}
    public void setAppVersionNumberTerminal(byte[] v) {}
    public void setTacDefault(byte[] v) {}
    public void setTacOnLine(byte[] v) {}
    public void setTacDenial(byte[] v) {}
    public void setTerminalFloorLimit(byte[] v) {}
    public void setThresholdValueForBiasedRandomSelection(byte[] v) {}
    public void setMaxTargetPercentageForBiasedRandomSelection(Integer v) {}
    public void setTargetPercentageForRandomSelection(Integer v) {}
    public void setDefaultDDOL(byte[] v) {}
    public void setOnLinePinCapability(Integer v) {}
    public void setEcTransLimit(byte[] v) {}
    public void setNciccOffLineFloorLimit(byte[] v) {}
    public void setNciccTransLimit(byte[] v) {}
    public void setNciccCVMLimit(byte[] v) {}
}
