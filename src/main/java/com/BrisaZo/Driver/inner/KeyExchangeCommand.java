/*
 * Frame command that carries key data under the given command byte, with its own fixed two header
 * bytes set before build runs.
 */
package com.BrisaZo.Driver.inner;

public class KeyExchangeCommand extends FrameCommand
{
  public KeyExchangeCommand(byte EncryprType, byte[] KeyData)
  {
    this.cmd = EncryprType;
    this.payload = KeyData;

    prepareHeader();
  }

  public void prepareHeader()
  {
    this.header[0] = -63;
    this.header[1] = 4;
    build();
  }
}
