/*
 * Builds a frame command whose payload holds the key set, the pin flag and a fixed 1. These are
 * followed by the pin block text and then the PAN text, each preceded by a length from
 * decimalToBCD with two bytes reserved. Null strings become zero-length fields, and lengths count
 * encoded bytes, not characters.
 */
package com.BrisaZo.Driver.inner;

import com.BrisaZo.Utils.ByteUtils;

public class TextInputCommand extends FrameCommand
{
  public TextInputCommand(byte EncryprType, int keySet, int ispinRelated, String pinblkinfo, String panstring)
  {
    int nPinBlkLen = 0;
    int nPanLen = 0;

    if (pinblkinfo != null)
    {
      nPinBlkLen = pinblkinfo.getBytes().length;
    }
    if (panstring != null)
    {
      nPanLen = panstring.getBytes().length;
    }

    // Example: an 8-byte pin block and a 16-byte PAN give 3 + 2 + 8 + 2 + 16 = 31 bytes, with the
    // PAN length at offset 13 and the PAN at offset 15.
    this.payload = new byte[3 + 2 + nPinBlkLen + 2 + nPanLen];
    this.payload[0] = (byte)keySet;
    this.payload[1] = (byte)ispinRelated;
    this.payload[2] = 1;
    byte[] pinBytes = ByteUtils.decimalToBCD(nPinBlkLen);
    System.arraycopy(pinBytes, 0, this.payload, 3, pinBytes.length);
    if (nPinBlkLen != 0)
      System.arraycopy(pinblkinfo.getBytes(), 0, this.payload, 5, nPinBlkLen);
    byte[] panBytes = ByteUtils.decimalToBCD(nPanLen);
    System.arraycopy(panBytes, 0, this.payload, 3 + 2 + nPinBlkLen, panBytes.length);
    if (nPanLen != 0) {
      System.arraycopy(panstring.getBytes(), 0, this.payload, 3 + 2 + nPinBlkLen + 2, nPanLen);
    }
    this.cmd = EncryprType;
    prepareHeader();
  }

  public void prepareHeader()
  {
    this.header[0] = -47;
    this.header[1] = 1;
    build();
  }
}
