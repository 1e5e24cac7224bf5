package com.BrisaZo.Driver.inner;

public class KeyExchangeCommand extends FrameCommand
{
  public KeyExchangeCommand(byte EncryprType, byte[] KeyData)
  {
    this.encryptType = EncryprType;
    this.payload = KeyData;

    prepareHeader();
  }

  public void prepareHeader()
  {
    this.cmdCode[0] = -63;
    this.cmdCode[1] = 4;
    buildFrame();
  }
}
