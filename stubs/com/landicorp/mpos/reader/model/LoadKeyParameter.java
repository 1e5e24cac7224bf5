// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.reader.model;

public class LoadKeyParameter {
    public byte masterKeyIndex;
    public byte[] key;
    public byte keyID;
    public void setMasterKeyIndex(byte masterKeyIndex) {
        this.masterKeyIndex = masterKeyIndex;
    }
    public void setKey(byte[] key) {
        this.key = key;
    }
    public void setKeyID(byte keyID) {
        this.keyID = keyID;
    }
}
