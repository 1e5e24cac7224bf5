/*
 * Frame command that carries key data under the given command byte; prepareHeader writes its two
 * fixed header bytes and then calls build.
 */
package com.BrisaZo.Driver.inner;

public class KeyLoadCommand extends FrameCommand
{
  public KeyLoadCommand(byte EncryprType, byte[] KeyData)
  {
    this.cmd = EncryprType;
    this.payload = KeyData;

    prepareHeader();
  }

  public void prepareHeader()
  {
    this.header[0] = -63;
    this.header[1] = 3;
    build();
  }
}
