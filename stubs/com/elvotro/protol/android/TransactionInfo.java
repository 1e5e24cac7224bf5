// Stand-in for the reader SDK of the APOS9 Bluetooth reader (com.elvotro), which no registry serves: only the members ITManagerController and ElvotroAudioListener call.
package com.elvotro.protol.android;

public class TransactionInfo {
    public TransactionDateTime dateTime;
    public TransationCurrencyCode currencyCode;
    public TransationTime time;
    public TransationType type;
    public void setDateTime(TransactionDateTime v) {
        dateTime = v;
    }
    public void setCurrencyCode(TransationCurrencyCode v) {
        currencyCode = v;
    }
    public void setTime(TransationTime v) {
        time = v;
    }
    public void setType(TransationType v) {
        type = v;
    }
}
