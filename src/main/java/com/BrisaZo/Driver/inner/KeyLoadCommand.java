package com.BrisaZo.Driver.inner;

public class KeyLoadCommand extends FrameCommand
{
  public KeyLoadCommand(byte EncryprType, byte[] KeyData)
  {
    this.encryptType = EncryprType;
    this.payload = KeyData;

    prepareHeader();
  }

  public void prepareHeader()
  {
    this.cmdCode[0] = -63;
    this.cmdCode[1] = 3;
    buildFrame();
  }
}
