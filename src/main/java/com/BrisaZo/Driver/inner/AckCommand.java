/*
 * Builds a four-byte acknowledgement frame, header d1 02, whose command byte is the first byte of
 * data.
 */
package com.BrisaZo.Driver.inner;

/**
 * @Description:   回复Ack指令
 */

public class AckCommand extends FrameCommand {

    public AckCommand(byte[] data) {
        this.cmd = data[0];
        prepareHeader();
    }

    public void prepareHeader() {
        header[0] = (byte) 0xd1;
        header[1] = (byte) 0x02;
        build();
    }

}
