package com.BrisaZo.Driver.inner;

public class StatusCommand extends FrameCommand
{
  public StatusCommand(byte[] EncryprType)
  {
    this.encryptType = EncryprType[0];

    prepareHeader();
  }

  public void prepareHeader()
  {
    this.cmdCode[0] = -15;
    this.cmdCode[1] = 1;
    buildFrame();
  }
}
