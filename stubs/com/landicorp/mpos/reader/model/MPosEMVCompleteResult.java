// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.reader.model;

public class MPosEMVCompleteResult {
    public enum AC { AC_APPROVE, AC_DENIAL, AC_FAILED }
    private final AC ac;
    private final byte[] responDOL;
    public MPosEMVCompleteResult(AC ac, byte[] responDOL) {
        this.ac = ac;
        this.responDOL = responDOL;
    }
    public AC getAc() {
        return ac;
    }
    public byte[] getResponDOL() {
        return responDOL;
    }
}
