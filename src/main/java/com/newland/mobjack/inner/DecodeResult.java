/*
 * Collects decoded frames and a status code for one decode call. addFrame sets status 0, and once
 * any frame exists setStatus ignores later codes, so an earlier success is never overwritten by a
 * failed pass.
 */
package com.newland.mobjack.inner;

import java.util.ArrayList;

final class DecodeResult {
	public int status = -1;

	public ArrayList frames;
	public int type = 0;

	public DecodeResult(int type) {
		this.type = type;
		frames = new ArrayList(3);
	}

	public int getStatus() {
		return this.status;
	}

	public void setStatus(int status) {
		if (frames.size() > 0) {
			return;
		}

		this.status = status;
	}

	public void addFrame(byte[] frame) {
		if (frame != null) {
			frames.add(frame);
			status = 0;
		}
	}

	public int getFrameCount() {
		return frames.size();
	}

	public byte[] getFrame(int index) {
		if (index < frames.size()) {
			return (byte[]) frames.get(index);
		}

		return null;
	}
}
