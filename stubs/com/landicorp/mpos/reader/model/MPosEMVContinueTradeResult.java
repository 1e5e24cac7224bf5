// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.reader.model;

public class MPosEMVContinueTradeResult {
    public enum EMVContinueTradeOption { ONLINE_REQUEST, OFFLINE_APPROVE, DECLINE }
    private final EMVContinueTradeOption option;
    private final byte[] dol;
    public MPosEMVContinueTradeResult(EMVContinueTradeOption option, byte[] dol) {
        this.option = option;
        this.dol = dol;
    }
    public EMVContinueTradeOption getOption() {
        return option;
    }
    public byte[] getDol() {
        return dol;
    }
}
