/*
 * Frame command whose payload is the single sub-command byte, narrowed from the int so 300 becomes
 * 44, sent under the given command byte.
 */
package com.BrisaZo.Driver.inner;

public class SetParamCommand extends FrameCommand
{
  public SetParamCommand(byte EncryprType, int nSubCmd)
  {
    this.cmd = EncryprType;

    this.payload = new byte[1];

    this.payload[0] = (byte)nSubCmd;
    prepareHeader();
  }

  public void prepareHeader()
  {
    this.header[0] = 61;
    this.header[1] = 0;
    build();
  }
}
