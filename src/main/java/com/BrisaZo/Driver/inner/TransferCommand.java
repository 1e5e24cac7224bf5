/*
 * Builds a frame command payload from a command type, a device index, hex card and pin data, a
 * sub-command and two text fields. Each text field is preceded by a length written by
 * decimalToBCD. The card length goes at offset 2 and the card bytes start at offset 4, followed
 * directly by the pin bytes.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.Utils.ByteUtils;

public class TransferCommand extends FrameCommand
{
  public TransferCommand(int nCmdType, long deviceIdx, byte EncryprType, int nSubCmd, String cardInfo, String pinInfo, String splitInfo1, String splitInfo2)
  {
    this.cmd = EncryprType;

    byte[] cBytes = ByteUtils.hexString2ByteArray(cardInfo);
    byte[] cLenBytes = ByteUtils.decimalToBCD(cBytes.length);
    byte[] pBytes = ByteUtils.hexString2ByteArray(pinInfo);

    int nSplit1Len = splitInfo1.getBytes().length;
    int nSplit2Len = splitInfo2.getBytes().length;

    // Example with 8 card bytes, 3 pin bytes and text fields of 4 and 5 bytes: the size is 29, the
    // sub-command is at 15, the first length at 16, the first text at 18, the second length at 22
    // and the second text at 24 to 28.
    this.payload = new byte[cBytes.length + 6 + pBytes.length + 1 + nSplit1Len + 2 + nSplit2Len];

    this.payload[0] = (byte)nCmdType;
	this.payload[1] = (byte)deviceIdx;
	System.arraycopy(cLenBytes, 0, this.payload, 2, cLenBytes.length);
	System.arraycopy(cBytes, 0, this.payload, 4, cBytes.length);
	System.arraycopy(pBytes, 0, this.payload, 4 + cBytes.length, pBytes.length);

    // the fields after the pin data are placed as if that data were 3 bytes long
    int bodyPos = cBytes.length + 4;

    byte[] aSplitLenData1Bytes = ByteUtils.decimalToBCD(splitInfo1.getBytes().length);

  	this.payload[bodyPos+3] = (byte)nSubCmd;
  	System.arraycopy(aSplitLenData1Bytes, 0, this.payload, bodyPos+3+1, aSplitLenData1Bytes.length);
  	System.arraycopy(splitInfo1.getBytes(), 0, this.payload, bodyPos+3+1+2, splitInfo1.getBytes().length);
  	
  	byte[] aSplitLenData2Bytes = ByteUtils.decimalToBCD(splitInfo2.getBytes().length);
  	System.arraycopy(aSplitLenData2Bytes, 0, this.payload, bodyPos+3+1+2+splitInfo1.getBytes().length, aSplitLenData2Bytes.length);
  	System.arraycopy(splitInfo2.getBytes(), 0, this.payload, bodyPos+3+1+2+splitInfo1.getBytes().length+2, splitInfo2.getBytes().length);

    prepareHeader();
  }

  public void prepareHeader()
  {
    this.header[0] = 26;
    this.header[1] = 1;
    build();
  }
}
