// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.reader.model;

public class MPocCalculateMacDataIn {
    public byte macKeyIndex;
    public byte[] macDataIn;
    public byte manufacturerCode;
    public void setMacKeyIndex(byte macKeyIndex) {
        this.macKeyIndex = macKeyIndex;
    }
    public void setMacDataIn(byte[] macDataIn) {
        this.macDataIn = macDataIn;
    }
    public void setManufacturerCode(byte manufacturerCode) {
        this.manufacturerCode = manufacturerCode;
    }
}
