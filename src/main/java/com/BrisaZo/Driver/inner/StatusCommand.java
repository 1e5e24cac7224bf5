/*
 * Frame command that uses only the first byte of the given array as its command and sets no
 * payload.
 */
package com.BrisaZo.Driver.inner;

public class StatusCommand extends FrameCommand
{
  public StatusCommand(byte[] EncryprType)
  {
    this.cmd = EncryprType[0];

    prepareHeader();
  }

  public void prepareHeader()
  {
    this.header[0] = -15;
    this.header[1] = 1;
    build();
  }
}
