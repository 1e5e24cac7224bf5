/*
 * Frame command that carries key data under the given command byte; its fixed two header bytes are
 * set before build assembles the frame.
 */
package com.BrisaZo.Driver.inner;

public class KeyEncryptCommand extends FrameCommand
{
  public KeyEncryptCommand(byte EncryprType, byte[] KeyData)
  {
    this.cmd = EncryprType;
    this.payload = KeyData;

    prepareHeader();
  }

  public void prepareHeader()
  {
    this.header[0] = -47;
    this.header[1] = 5;
    build();
  }
}
