// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.reader.model;

public class MPosEMVStartParameter {
    public String authorizedAmount;
    public String otherAmount;
    public byte transactionType;
    public boolean forceOnline;
    public String date;
    public String time;
    public void setAuthorizedAmount(String v) {
        authorizedAmount = v;
    }
    public void setOtherAmount(String v) {
        otherAmount = v;
    }
    public void setTransactionType(byte v) {
        transactionType = v;
    }
    public void setForceOnline(boolean v) {
        forceOnline = v;
    }
    public void setDate(String v) {
        date = v;
    }
    public void setTime(String v) {
        time = v;
    }
}
