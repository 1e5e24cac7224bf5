// Stand-in for the reader SDK of the APOS9 Bluetooth reader (com.elvotro), which no registry serves: only the members ITManagerController and ElvotroAudioListener call.
package com.elvotro.protol.android;

public class CommandReturn {
    public int Return_Result = -1;
    public byte[] encTrack;
    public byte[] Return_PSAMNo;
    public byte[] emvDataInfo;
    public byte[] CardSerial;
    public int CardType;
    public int resultIC;
    public byte[] resuiltScriptIC;
    public byte[] resuiltDataIC;
    public byte[] ksn;
    public byte[] terminalNum;
    public byte[] versionNum;
    public boolean TMK;
    public boolean PINkey;
    public boolean DESkey;
    public boolean MACkey;
    public byte[] terminalParameters;
    public byte[] Return_PSAMMAC;
}
