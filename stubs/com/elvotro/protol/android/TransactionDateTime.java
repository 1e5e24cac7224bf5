// Stand-in for the reader SDK of the APOS9 Bluetooth reader (com.elvotro), which no registry serves: only the members ITManagerController and ElvotroAudioListener call.
package com.elvotro.protol.android;

public class TransactionDateTime {
    public String dateTime;
    public void setDateTime(String v) {
        dateTime = v;
    }
}
