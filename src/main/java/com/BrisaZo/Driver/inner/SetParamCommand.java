package com.BrisaZo.Driver.inner;

public class SetParamCommand extends FrameCommand
{
  public SetParamCommand(byte EncryprType, int nSubCmd)
  {
    this.encryptType = EncryprType;

    this.payload = new byte[1];

    this.payload[0] = (byte)nSubCmd;
    prepareHeader();
  }

  public void prepareHeader()
  {
    this.cmdCode[0] = 61;
    this.cmdCode[1] = 0;
    buildFrame();
  }
}
