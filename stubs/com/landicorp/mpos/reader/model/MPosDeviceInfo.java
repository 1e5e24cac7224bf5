// Stand-in for the Landi mPOS reader SDK, which no registry serves: only the members LandiAndPayMposDriver calls.
package com.landicorp.mpos.reader.model;

public class MPosDeviceInfo {
    public String clientSN;
    public String productModel;
    public String userSoftVer;
    public String ctrlSoftVer;
    public String electPercent;
    public byte[] emvParamVersion;
    public byte[] publicKeyVersion;
    public int masterKeyIdx;
    public int pinKeyIdx;
    public int trackKeyIdx;
    public int macKeyIdx;
}
