/*
 * Reads from the socket of the service's driver in a loop and reassembles frames before passing
 * them to the driver's onReceive. A frame starting with byte 2 carries a BCD length at offset 1
 * and is collected across reads until that length plus 5 bytes have arrived. An IOException or end
 * of stream ends the thread and reports the lost connection to the driver.
 */
package com.BrisaZo.Driver.inner;

import android.bluetooth.BluetoothSocket;

import com.BrisaZo.Utils.ByteUtils;

import java.io.IOException;
import java.io.InputStream;

class ReaderThread extends Thread
{
  final BluetoothSender service;
  private boolean running = false;

  ReaderThread(BluetoothSender btService)
  {
    this.service = btService;
  }

  public boolean isRunning()
  {
    return this.running;
  }

  @Override
  public void run()
  {
    this.running = true;

    DebugLog.printConcat("BluetoothChatService", "BEGIN ReaderThread");

    // Holds the bytes of a single read; tempBuf accumulates a frame across reads.
    byte[] RecvBuffer = new byte[1024];

    byte[] tempBuf = new byte[1024];

    int tempOffset = 0;
    int nExpectedLength = 0;

    while (true)
    {
      BluetoothSocket sock = this.service.driver.getSocket();
      if (sock != null)
      {
        try
        {
          InputStream in = sock.getInputStream();

          DebugLog.print(new StringBuilder("\n").toString());
          // Blocks until data arrives; a negative count is turned into an IOException so end of
          // stream follows the disconnect path.
          int nRead = in.read(RecvBuffer, 0, 1024);
          if (nRead < 0) {
            throw new IOException("end of stream");
          }

          StringBuffer strBuffer = new StringBuffer();
          for (int i = 0; i < nRead; i++) {
            strBuffer.append(String.format("%02X", new Object[] { Byte.valueOf(RecvBuffer[i]) }));
          }
          DebugLog.print(new StringBuilder("recv")
                  .append(strBuffer.toString()).toString());

          if (tempOffset + nRead > tempBuf.length) {
            // frame does not fit the receive buffer; drop what has been collected
            tempOffset = 0;
            nExpectedLength = 0;
            continue;
          }
          System.arraycopy(RecvBuffer, 0, tempBuf, tempOffset, nRead);
          if (tempBuf[0] == 2)
          {
            // frame length is BCD at offset 1; keep reading until the whole frame has arrived
            if (tempOffset == 0)
            {
              nExpectedLength = ByteUtils.Bcdtodecimal(tempBuf, 1);
            }
            tempOffset += nRead;
            // Example: if the length decodes to 20, 25 bytes are needed, so a first read of 16
            // bytes waits for at least 9 more, appended at offset 16.
            if (tempOffset < nExpectedLength + 5) {
              continue;
            }

            byte[] RecvBuffer1 = new byte[tempOffset];
            System.arraycopy(tempBuf, 0, RecvBuffer1, 0, RecvBuffer1.length);

            // The whole buffered content is delivered, including any bytes past the frame that
            // arrived in the last read.
            this.service.driver
                    .onReceive(RecvBuffer1);
          }
          else
          {
            // While bytes are being collected, tempBuf[0] stays 2, so tempOffset is 0 here. This
            // read alone must therefore hold the declared length plus 5 to be delivered; a shorter
            // read is discarded.
            byte[] RecvBuffer2 = new byte[tempOffset + nRead];
            System.arraycopy(tempBuf, 0, RecvBuffer2, 0, RecvBuffer2.length);
            nExpectedLength = ByteUtils.Bcdtodecimal(tempBuf, 1);
            if (RecvBuffer2.length >= nExpectedLength + 5) {
              this.service.driver
                      .onReceive(RecvBuffer2);
            }
          }
          // Reset for the next frame after a delivery or discard.
          tempOffset = 0;
        }
        catch (IOException e)
        {
          DebugLog.logError("BluetoothChatService", "sock closed or disconnect", e);
          this.running = false;

          this.service.driver.onConnectionLost();
          this.running = false;
          return;
        }
      }
    }
  }
}
