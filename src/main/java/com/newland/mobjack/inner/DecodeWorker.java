/*
 * Background loop that takes sample chunks from the collector's queue until its running flag is
 * cleared. When idle, each chunk is searched for a preamble; finding one sets the shared stopped
 * flag, and chunks are then appended to a local buffer until the waveform ends or space runs
 * short, when the buffer is decoded and any result handed to the source.
 */
package com.newland.mobjack.inner;

class DecodeWorker implements Runnable {
	final SampleCollector receiver;
	
	DecodeWorker(SampleCollector owner) {
		receiver = owner;
	}
	
	@Override
	public void run() {
		// Holds 55000 samples; decoding is forced once fewer than 2205 slots remain.
		final short[] allData = new short[5000 * 11];
		int buffPos = 0;
		WaveStart result = new WaveStart();
		int backCount = 0;
		
		while (true) {
			if (!receiver.running) {
				receiver.running = false;
				return ;
			}

			try {
				short[] data = receiver.queue.takeSamples();
				
				if (data == null) {
					Thread.sleep(50);
					continue;
				}

				if (!receiver.stopped) {
					result = WaveformDecoder.findStart(data, 0, data.length);
					if (result.startIndex >= 0) {
						if (result.startIndex > 200) {
							buffPos = 0;
						}
						receiver.stopped = true;
					} else {
						if (backCount < result.startIndex) {
							backCount = result.startIndex;
						} else {
							if ((result.startIndex >= -3) && (backCount < -50)) {
								buffPos = 0;
								System.out.println("Perheps DATA");
							}
							
							if (result.startIndex >= -3) {
								backCount = 0;
							}
						}
						buffPos = 0;
					}
				}
				
				if (receiver.stopped) {
					System.arraycopy(data, 0, allData, buffPos, data.length);
					buffPos += data.length;
					
					// 波形结束或缓冲区将满时开始解码
					if (WaveformDecoder.scanEnd(data, 0, data.length) > 0 || buffPos > (allData.length - 2205)){
						try {
							if (receiver.source.isDebug()) {
								System.out.printf("To decode %d samples\n", buffPos);
							}
							
							// result.clock comes from the findStart call that began this capture,
							// since findStart is skipped while stopped is true.
							DecodeResult record = WaveformDecoder.decode(result.clock, allData, buffPos);
							
							if (record != null) {
								int status = record.status;
								receiver.source.onDecoded(record);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						// Clearing both makes the next chunk be searched for a new preamble.
						buffPos = 0;
						receiver.stopped = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
