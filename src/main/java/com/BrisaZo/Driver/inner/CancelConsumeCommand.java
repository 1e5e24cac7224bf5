/*
 * Builds a four-byte payment-end frame: header 1d 08, the fixed type byte and the given command
 * byte, with no payload.
 */
package com.BrisaZo.Driver.inner;

/**
 * @Description:    支付结束命令
 */

public class CancelConsumeCommand extends FrameCommand {
    public CancelConsumeCommand(byte cmd) {
        this.cmd = cmd;
        prepareHeader();
    }

    public void prepareHeader() {
        header[0] = (byte) 0x1d;
        header[1] = (byte) 0x08;
        build();
    }

}
