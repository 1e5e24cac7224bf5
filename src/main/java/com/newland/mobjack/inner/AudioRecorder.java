/*
 * Captures mono 16-bit PCM from the microphone at 44100 Hz on a background thread and hands it to
 * a shared sample queue in blocks of 2205 samples. start() launches a RecordTask whose run() calls
 * recordLoop(), which keeps reading while the volatile running flag is set; stop() clears the flag
 * and waits for the thread. Each block is smoothed before it is queued, and when the config
 * enables logging the same samples are appended to a timestamped file.
 */
package com.newland.mobjack.inner;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Build;
import android.text.format.Time;

import java.io.File;
import java.io.FileOutputStream;

final class AudioRecorder {
	/**
	 * Written by start/stop and read by the record thread on every pass, hence volatile.
	 */
	private volatile boolean running = false;

	private SampleQueue pcmQueue;

	final int sampleRate = 44100;

	private String logDir = null;

	private volatile Thread recordThread;

	private RecorderConfig config;

	public AudioRecorder(RecorderConfig config, SampleQueue pcmQueue) {
		this.pcmQueue = pcmQueue;
		this.config = config;
		logDir = this.config.getLogDir();
	}

	/**
	 * Flattens short spikes that flip sign against both neighbours, in place. Level 3 handles
	 * one-sample spikes: for -100, 50, -80 the middle becomes (-100 + -80) / 2 = -90. Level 4 sets
	 * both samples of a two-sample spike to the average of the samples on either side. Other
	 * levels change nothing.
	 */
	private static void smoothPcm(short[] sp, int level) {
		if (level < 3) {
			return;
		}
		if (level == 3) {
			int i = 1;
			while (i < sp.length - 1) {
				if (sp[i - 1] < 0 && sp[i] > 0 && sp[i + 1] <= 0) {
					sp[i] = (short) ((sp[i - 1] + sp[i + 1]) / 2);
					i++;
				} else if (sp[i - 1] > 0 && sp[i] < 0 && sp[i + 1] >= 0) {
					sp[i] = (short) ((sp[i - 1] + sp[i + 1]) / 2);
					i++;
				}
				i++;
			}
			return;
		}
		if (level == 4) {
			int i = 1;
			while (i < sp.length - 2) {
				if (sp[i - 1] < 0 && sp[i] > 0 && sp[i + 1] > 0
						&& sp[i + 2] <= 0) {
					sp[i] = (short) ((sp[i - 1] + sp[i + 2]) / 2);
					sp[i + 1] = sp[i];
					i += 2;
				} else if (sp[i - 1] > 0 && sp[i] < 0 && sp[i + 1] < 0
						&& sp[i + 2] > 0) {
					sp[i] = (short) ((sp[i - 1] + sp[i + 2]) / 2);
					sp[i + 1] = sp[i];
					i += 2;
				}
				i++;
			}
			return;
		}
	}

	AudioRecord recorder = null;

	final void recordLoop() {
		FileOutputStream out = null;

		// A failure while preparing the file leaves out null, and recording continues without a
		// log.
		if (config.isLogEnabled()) {
			try {
				System.out.println(logDir);
				File dirPath = new File(logDir);

				if (!dirPath.exists()) {
					if (!dirPath.mkdirs()) {
						System.err.println("Create Dir error");
					}
				}
				Time time = new Time();
				time.setToNow();
				// Time.month is zero-based, hence the +1; a file with the same name is replaced.
				File outfile = new File(logDir
						+ "/"
						+ Build.MODEL
						+ "_"
						+ String.format("%04d-%02d-%02d_%02d-%02d-%02d",
								time.year, time.month + 1, time.monthDay,
								time.hour, time.minute, time.second) + ".log");
				if (outfile.exists()) {
					outfile.delete();
				}
				outfile.createNewFile();
				System.out.println(outfile.getAbsolutePath());
				out = new FileOutputStream(outfile, true);

			} catch (Exception e) {
				e.printStackTrace();
				out = null;
			}
		}

		try {
			int minsize = AudioRecord.getMinBufferSize(sampleRate,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			// Byte size is raised to at least 8820 and then doubled, e.g. 4096 becomes 8820, then
			// 17640.
			if (minsize < 8820) {
				minsize = 8820;
			}
			minsize = (minsize << 1);
			int count = 0;
			if (recorder != null && recorder.getState() != 0) {

				recorder.release();
			}

			recorder = new AudioRecord(android.media.MediaRecorder.AudioSource.MIC,
					sampleRate, AudioFormat.CHANNEL_IN_MONO,
					AudioFormat.ENCODING_PCM_16BIT, minsize);
			// Polls up to five times, 50 ms apart, for STATE_INITIALIZED (1); otherwise it reports
			// failure and returns, and finally releases the recorder.
			for (count = 0; count < 5; count++) {
				if (recorder.getState() == 1) {
					break;
				}
				try {
					Thread.sleep(50);
				} catch (Exception e1) {

				}
			}
			if (recorder.getState() != 1) {
				config.onStatus(PlaybackStatus.RECORD_INIT_FAILED);
				return;
			}
			recorder.startRecording();

			count = 0;
			int filled = 0;
			// tmpBuf holds 4 carried-over samples followed by 2205 new ones; reads may take
			// several passes, with filled counting new samples.
			short[] buf = new short[2205];
			short[] olBuf = new short[4];
			short[] tmpBuf = new short[buf.length + olBuf.length];
			short[] tmpTxBuf;
			while (running) {
				Thread.sleep(5);
				int rdsize = recorder.read(tmpBuf, olBuf.length + filled, buf.length - filled);
				if (rdsize > 0 && filled + rdsize < buf.length) {
					filled += rdsize;
					count = 0;
					continue;
				}
				if (rdsize > 0) {
					filled = 0;
					count = 0;
					// 首4点用于缓存上次短数据
					System.arraycopy(olBuf, 0, tmpBuf, 0, olBuf.length);
					smoothPcm(tmpBuf, 3);
					smoothPcm(tmpBuf, 4);

					// The queued block is the 4 carried samples plus 2201 new ones; the last 4 new
					// samples move to olBuf, so none is lost or repeated.
					tmpTxBuf = new short[buf.length];
					System.arraycopy(tmpBuf, 0, tmpTxBuf, 0, tmpTxBuf.length);
					System.arraycopy(tmpBuf, tmpBuf.length - olBuf.length,
							olBuf, 0, olBuf.length);
					// More than 50 pending blocks are dropped at once rather than left to grow.
					if (pcmQueue.size() > 50) {
						System.out.println("Incoming Queue full!, Clear It!\n");

						pcmQueue.clear();
					}
					pcmQueue.addSamples(tmpTxBuf);
					if (out != null) {
						// 每个采样点数值用两个有符号方式存储
						try {
							// Little-endian: low byte first, then the high byte.
							byte[] b = new byte[tmpTxBuf.length * 2];
							for (int i = 0; i < tmpTxBuf.length; i++) {
								b[i * 2] = (byte) (0xFF & tmpTxBuf[i]);
								b[i * 2 + 1] = (byte) (tmpTxBuf[i] >>> 8);
							}
							out.write(b);
							out.flush();
						} catch (Exception e) {
							e.printStackTrace();
							try {
								out.close();
							} catch (Exception e1) {

							}
							out = null;
						}
					}
					Thread.sleep(10);
					continue;
				}
				// From the sixth consecutive failed read onward, every further failure is reported
				// while the loop keeps trying.
				if (++count > 5) {
					config.onStatus(PlaybackStatus.RECORD_READ_FAILED);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (recorder != null) {
				try {
					if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
						recorder.stop();
					}
				} catch (Exception e) {
					System.err.println("unexcept recorder status!");
					e.printStackTrace();
				}
				recorder.release();
			}
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Only the most recently started thread clears the flag, so a late-ending older loop
			// cannot stop a newer one.
			if (recordThread == Thread.currentThread()) {
				running = false;
			}
		}
	}

	public void start() {
		synchronized (this) {
			if (isRunning()) {
				return;
			}
			running = true;
			recordThread = new Thread(new RecordTask(this));
			recordThread.setPriority(Thread.NORM_PRIORITY);
			recordThread.start();
		}
	}

	/**
	 * Waits at most one second for the loop; the recorder is released by the loop's finally block.
	 */
	public void stop() {
		synchronized (this) {
			if (running) {
				running = false;
			}
			try {
				if (recordThread.isAlive()) {
					recordThread.join(1000);
				}
			} catch (Exception e) {

			}
		}
	}

	public boolean isRunning() {
		return running;
	}
}
