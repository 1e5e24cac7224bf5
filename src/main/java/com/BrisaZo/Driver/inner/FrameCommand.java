/*
 * Base for outgoing frames: subclasses set cmd, payload and header, then call build. build lays
 * out the header at bytes 0–1, the fixed type 0x2f at 2, cmd at 3 and the payload from 4.
 */
package com.BrisaZo.Driver.inner;

/**
 * @Description:   数据帧命令
 */

public abstract class FrameCommand {
    protected byte[] payload;
    protected byte[] frame;
    protected byte[] header = new byte[2];
    byte cmd;

    public FrameCommand() {

    }

    public void setCmd() {
        this.frame[3] = cmd;
    }

    public void setType() {
        this.frame[2] = (byte) 0x2f;
    }

    public void copyHeader() {
        System.arraycopy(header, 0, frame, 0, header.length);
    }

    public byte[] build() {
        if (payload != null) {
            // An empty payload still gives a four-byte frame, as in the ack frame d1 02 2f cmd.
            frame = new byte[1 + 1 + 1 + 1 + payload.length];
            System.arraycopy(payload, 0, frame, 4, payload.length);
        } else
            frame = new byte[1 + 1 + 1 + 1];

        copyHeader();
        setType();
        setCmd();
        return frame;
    }

    public byte[] getFrame() {
        return frame;
    }
}
