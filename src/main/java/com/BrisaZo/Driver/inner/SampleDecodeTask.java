/*
 * Takes sample buffers from the polling loop every 50 ms and waits until detectSignal finds a run
 * of regular waves. It then collects buffers until findSignalEnd sees a quiet tail or the store
 * nears full, decodes them and hands the result to the driver. session.finished marks that a
 * signal is being collected and is cleared after each decode.
 */
package com.BrisaZo.Driver.inner;

class SampleDecodeTask implements Runnable {
	final PollingLoop session;

	SampleDecodeTask(PollingLoop loop) {
		this.session = loop;
	}

	@Override
	public void run() {
		short[] recvBuffer = new short[55000];
		int preVoltage = 0;
		int offset = 0;
		while (true) {
			if (!session.running) {
				session.running = false;
				break;
			}
			try {
				Thread.sleep(50L);
				short[] buff = session.callback.poll();
				if (buff == null) {
					continue;
				}
				if (!session.finished) {
					int currentVoltage = SignalDecoder.detectSignal(buff, 0,
							buff.length);
					// A start found within the first 200 samples keeps the previous buffer in
					// front, in case the signal began at its end; a later start drops it.
					if (currentVoltage >= 0) {
						if (currentVoltage > 200) {
							offset = 0;
						}
						session.finished = true;
					} else {
						if (preVoltage < currentVoltage) {
							preVoltage = currentVoltage;
						} else {
							if ((currentVoltage >= -3) && (preVoltage < -50)) {
								offset = 0;
								System.out.println("Perheps DATA");
							}
							if (currentVoltage >= -3) {
								preVoltage = 0;
							}
						}
						// Without a detected start, only the current buffer is kept, at the front.
						offset = 0;
					}
				}

				System.arraycopy(buff, 0, recvBuffer, offset, buff.length);
				offset += buff.length;
				// Decodes once a signal has started and either this buffer's tail has no regular
				// waves or more than 52795 of the 55000 slots are filled.
				if ((!session.finished)|| ((SignalDecoder.findSignalEnd(buff, 0, buff.length) <= 0) && 
					(offset <= 52795))) {
					continue;
				}
				try {
					if (DebugLog.isDebugEnabled())
						System.out.printf("To decode %d samples\n", offset);
					DecodeResult decodeResult = SignalDecoder.decodeFrame(recvBuffer, offset);
					
					if (decodeResult != null) {
						int status = decodeResult.status;
						session.device.handleResult(decodeResult);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				offset = 0;
				session.finished = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
