// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.reader.model;

public class MPosInputPinDataIn {
    public byte keyIndex;
    public byte pinMode;
    public byte timeout;
    public byte[] amount;
    public String pan;
}
