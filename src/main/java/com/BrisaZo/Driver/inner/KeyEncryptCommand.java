package com.BrisaZo.Driver.inner;

public class KeyEncryptCommand extends FrameCommand
{
  public KeyEncryptCommand(byte EncryprType, byte[] KeyData)
  {
    this.encryptType = EncryprType;
    this.payload = KeyData;

    prepareHeader();
  }

  public void prepareHeader()
  {
    this.cmdCode[0] = -47;
    this.cmdCode[1] = 5;
    buildFrame();
  }
}
