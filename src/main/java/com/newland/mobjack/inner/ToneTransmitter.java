/*
 * Builds 8-bit stereo square-wave PCM audio at 48 kHz that carries framed bytes, and streams it
 * through an AudioTrack. The constructor prepares a steady tone buffer and a power buffer, which
 * is a lead-in followed by the framed header rendered as a packet. send renders a framed payload
 * into a new buffer and hands it to the playback loop through pendingBuffer under the lock.
 * playOutput first plays the power buffer, then alternates between writing any pending packet and
 * filling gaps with the tone. The music stream volume is raised to maximum while playing and
 * restored afterwards.
 */
package com.newland.mobjack.inner;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Instance state is shared between caller threads (send, stop, startPlayback) and the playback
 * thread started by startPlayback.
 */
final class ToneTransmitter {
	/**
	 * Each frame is two bytes, left then right, as unsigned 8-bit PCM, so 48000 frames take 96000
	 * bytes per second.
	 */
	private static final int SAMPLE_RATE = 48000;
	/**
	 * Half-period in frames for buildToneBuffer: round(i / 10) changes parity every 10 frames,
	 * giving a 20-frame cycle, which is 2400 Hz at 48000.
	 */
	private static final double PULSE_WIDTH = 10;
	/**
	 * buildPacket writes one level-coded lead section for 1 or 2 and two sections of opposite
	 * polarity for 3 or 4; any other value writes none, and getBytesLen sizes to match.
	 */
	private static int LEAD_SILENCE_MODE = 3;
	/**
	 * Left at 0, so buildPacket skips the end section and getBytesLen adds nothing for it.
	 */
	private static int END_SILENCE_MODE;
	/**
	 * When nonzero, buildPacket appends the pulse-width section from writePayload.
	 */
	private static int includeHeader = 1;
	/**
	 * When true, the right channel carries the same level as the left; when false it carries the
	 * complement.
	 */
	private static boolean invertPhase;
	/**
	 * Chooses what fills the unused tail of each packet (tone or midline silence) and whether the
	 * playback loop writes the tone between packets.
	 */
	private static boolean sendTone = true;
	/**
	 * Set after a pending packet is written, so the next polling round skips its 40 ms sleep.
	 */
	private static boolean pendingWritten;
	private static boolean loop = true;
	/**
	 * Twice the platform minimum, raised to at least twice the tone buffer length; it sizes the
	 * first AudioTrack and is the minimum packet length.
	 */
	private int minBufferSize;
	private RecorderConfig host = null;
	private Thread thread = null;
	private boolean playing = false;
	/**
	 * Guards pendingBuffer between send and the playback loop.
	 */
	private Lock lock = new ReentrantLock();
	private AudioManager audioManager = null;
	private AudioTrack audioTrack = null;
	private byte[] powerBuffer = null;
	private byte[] pendingBuffer = null;
	private byte[] frequencyBuffer = null;
	/**
	 * Framed and rendered into powerBuffer by buildPowerBuffer; the constructor may change the
	 * second byte first.
	 */
	private byte header[] = new byte[] { 0x3d, 0x00 };
	private int counter = 0;
	private int maxVolume;
	private int oldVolume;

	/**
	 * Reads the stream volumes from the host's AudioManager and builds both buffers at once, so
	 * minBufferSize is set before any send.
	 */
	public ToneTransmitter(RecorderConfig context) {
		host = context;
		String os = Build.MODEL;
		// For the listed device models the second header byte is replaced before the power buffer
		// is built.
		if (os.equalsIgnoreCase("ME525+") ||
				os.equalsIgnoreCase("MB525") ||
				os.equalsIgnoreCase("ME722") ||
				os.equalsIgnoreCase("ME811") ||
				os.equalsIgnoreCase("K-Touch T789") ||
				os.equalsIgnoreCase("K-Touch S5t") ||
				os.equalsIgnoreCase("8085") ||
				os.equalsIgnoreCase("8720") ||
				os.equalsIgnoreCase("GT-I9508") ||
				os.equalsIgnoreCase("GT-I959") ||
				os.equalsIgnoreCase("8185") ||
				os.equalsIgnoreCase("GN136T") ||
				os.equalsIgnoreCase("Coolpad8198T")) {
			header[1] = 0x01;
			
		} else if (os.equalsIgnoreCase("MI 2")) {
			header[1] = 0x08;
			
		} else if (os.equalsIgnoreCase("MI 2S")) {
			header[1] = 0x08;
			
		}
		audioManager = host.getAudioManager();
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		buildBuffers();
	}
	
	/**
	 * Estimates packet length in bytes using the same per-section sizes the writers use. For a
	 * 7-byte frame with mode 3, the lead section is ((5 + 14) * 16 + 16) * 10 + 400 = 3600 bytes,
	 * doubled for two passes, plus 10, giving 7210.
	 */
	private int getBytesLen(byte[] data, int lsm, int sem, int mode) {
		int len = 0;
		switch (lsm) {
		case 1:
		case 2:
			len += ((5 + data.length * 2) * 16 + 16) * 2 * 5 + 400;
			len += 10;
			break;
		case 3:
		case 4:
			len += (((5 + data.length * 2) * 16 + 16) * 2 * 5 + 400) * 2;
			len += 10;
			break;
		default:
		}
		switch (sem) {
		case 1:
		case 2:
			len += (data.length * 8 * 12 + 60) * 2 * 5 + 400;
			len += 10;
			break;
		case 3:
		case 4:
			len += ((data.length * 8 * 12 + 60) * 2 * 5 + 400) * 2;
			len += 10;
			break;
		default:
		}
		if (mode != 0) {
			int ones = 0;
			int zeros = 0;
			// Counts set and clear bits because writeSymbol emits 40 bytes for a 0 and 28 for a 1;
			// 800 and 5120 are the 20 lead and 128 trailing tone cycles at 40 bytes each.
			for (int index = 0, length = data.length; index < length; index++) {
				for (int i = 0; i < 8; i++) {
					if (((byte) ((data[index] >> i) & 0x01)) != 0) {
						ones++;
					} else {
						zeros++;
					}
				}
			}
			len += (zeros * 20 + ones * 14) * 2 + 800 + 5120;
		}
		return len;
	}

	// Writes 5 stereo sample pairs for one level bit and returns the number of bytes written
	private int writeLow(byte[] out, int offset, int type, boolean lsm, boolean sem) {
		byte high;
		byte low;
		if (lsm) {
			high = type == 0 ? (byte) 0 : (byte) -1;
			if (sem) {
				low = type == 0 ? (byte) 0 : (byte) -1;
			} else {
				low = type == 0 ? (byte) -1 : (byte) 0;
			}
		} else {
			high = type == 0 ? (byte) -1 : (byte) 0;
			if (sem) {
				low = type == 0 ? (byte) -1 : (byte) 0;
			} else {
				low = type == 0 ? (byte) 0 : (byte) -1;
			}
		}
		for (int i = 0; i < 10; i += 2) {
			out[offset + i] = high;
			out[offset + i + 1] = low;
		}
		return 10;
	}

	/**
	 * Bits go out most significant first. A 1 becomes two cycles of 15+15 frames and a 0 becomes
	 * three cycles of 10+10 frames, so each bit takes 120 bytes whatever its value. The method
	 * returns the new absolute offset, not a count, and does no bounds checks of its own.
	 */
	private int writeInverse(byte[] inverse, byte[] out, int offset, boolean lsm, boolean sem) {
		byte high;
		for (int i = 0, length = inverse.length; i < length; i++) {
			for (int j = 7; j >= 0; j--) {
				byte data = (byte) ((inverse[i] >> j) & 0x01);
				if (data != 0) {
					for (int k = 0; k < 2; k++) {
						high = lsm ? (byte) 0 : (byte) -1;
						for (int m = 0; m < 15; m++) {
							out[offset++] = high;
							if (sem) {
								out[offset++] = high;
							} else {
								out[offset++] = high == 0 ? (byte) -1 : (byte) 0;
							}
						}
						high = lsm ? (byte) -1 : (byte) 0;
						for (int m = 0; m < 15; m++) {
							out[offset++] = high;
							if (sem) {
								out[offset++] = high;
							} else {
								out[offset++] = high == 0 ? (byte) -1 : (byte) 0;
							}
						}
					}
				} else {
					for (int k = 0; k < 3; k++) {
						high = lsm ? (byte) 0 : (byte) -1;
						for (int m = 0; m < 10; m++) {
							out[offset++] = high;
							if (sem) {
								out[offset++] = high;
							} else {
								out[offset++] = high == 0 ? (byte) -1 : (byte) 0;
							}
						}
						high = lsm ? (byte) -1 : (byte) 0;
						for (int m = 0; m < 10; m++) {
							out[offset++] = high;
							if (sem) {
								out[offset++] = high;
							} else {
								out[offset++] = high == 0 ? (byte) -1 : (byte) 0;
							}
						}
					}
				}
			}
		}
		return offset;
	}

	/**
	 * A null signal writes nothing. Without endFlag the Manchester-encoded frame is sent
	 * UART-style. With endFlag the raw frame is sent through writeInverse between fixed level
	 * patterns.
	 */
	private int writeSignal(byte[] signal, byte[] out, int offset, boolean endFlag, boolean lsm, boolean sem) {
		if (signal == null) {
			return offset;
		}
		if (!endFlag) {
			byte[] encoded = encodeManchester(signal);
			// Writes only when the remaining space is strictly larger than this size, which equals
			// the per-pass size in getBytesLen; otherwise it prints the shortfall and returns
			// offset unchanged.
			if (out.length - offset > ((signal.length * 2 + 5) * 16 + 16) * 2 * 5 + 400) {
				// Sixteen idle ones (160 bytes) come before the first byte.
				for (int i = 0; i < 16; i++) {
					offset += writeLow(out, offset, 1, lsm, sem);
				}
				for (int i = 0; i < encoded.length; i++) {
					// start bit
					offset += writeLow(out, offset, 0, lsm, sem);
					int ones = 0;
					int mask = 1;
					for (int j = 0; j < 8; j++) {
						// bit holds the masked value (1, 2, 4 ...) rather than 0 or 1, which
						// writeLow accepts because it only tests for zero.
						int bit = encoded[i] & mask;
						if (bit != 0) {
							ones++;
						}
						offset += writeLow(out, offset, bit, lsm, sem);
						mask <<= 1;
					}
					// parity bit
					offset += writeLow(out, offset, ones % 2 == 0 ? 0 : 1, lsm, sem);
					// stop bits
					for (int j = 0; j < 6; j++) {
						offset += writeLow(out, offset, 1, lsm, sem);
					}
				}
				// Ten 20-frame tone cycles (400 bytes) end the pass, stopped early if the buffer
				// runs out.
				for (int i = 0; i < 10 && offset < out.length; i++) {
					for (int j = 0; j < 10 && offset < out.length; j++) {
						out[offset++] = 0;
						out[offset++] = sem ? (byte) 0 : (byte) -1;
					}
					for (int j = 0; j < 10 && offset < out.length; j++) {
						out[offset++] = -1;
						out[offset++] = sem ? (byte) -1 : (byte) 0;
					}
				}
				return offset;
			}
			System.out.println("*************************" + ((((signal.length * 2 + 5) * 16 + 16) * 2 * 5 + 400) - out.length + offset));
			return offset;
		}
		// Fixed parts total 600 bytes (60 level units of 10), and writeInverse adds 120 bytes per
		// bit, matching the endFlag sizing in getBytesLen.
		if (out.length - offset > (signal.length * 8 * 12 + 60) * 2 * 5 + 400) {
			for (int i = 0; i < 3; i++) {
				offset += writeLow(out, offset, 1, lsm, sem);
			}
			for (int i = 0; i < 3; i++) {
				offset += writeLow(out, offset, 0, lsm, sem);
			}
			for (int i = 0; i < 3; i++) {
				offset += writeLow(out, offset, 1, lsm, sem);
			}
			// silence interval
			for (int i = 0; i < 12; i++) {
				for (int j = 0; j < 10; j += 2) {
					// -128 is 0x80, the midline of unsigned 8-bit PCM, so these 12 groups of 5
					// frames are 60 frames of silence on both channels.
					out[offset++] = -128; out[offset++] = -128;
				}
			}
			for (int i = 0; i < 3; i++) {
				offset += writeLow(out, offset, 1, lsm, sem);
			}
			for (int r = 0; r < 4; r++) {
				for (int i = 0; i < 3; i++) {
					offset += writeLow(out, offset, 0, lsm, sem);
				}
				for (int i = 0; i < 3; i++) {
					offset += writeLow(out, offset, 1, lsm, sem);
				}
			}
			// write signal body
			offset = writeInverse(signal, out, offset, lsm, sem);
			for (int r = 0; r < 2; r++) {
				for (int i = 0; i < 3; i++) {
					offset += writeLow(out, offset, 0, lsm, sem);
				}
				for (int i = 0; i < 3; i++) {
					offset += writeLow(out, offset, 1, lsm, sem);
				}
			}
			for (int i = 0; i < 10 && offset < out.length; i++) {
				for (int j = 0; j < 10 && offset < out.length; j++) {
					out[offset++] = 0;
					out[offset++] = sem ? (byte) 0 : (byte) -1;
				}
				for (int j = 0; j < 10 && offset < out.length; j++) {
					out[offset++] = -1;
					out[offset++] = sem ? (byte) -1 : (byte) 0;
				}
			}
			return offset;
		}
		System.out.println("***************************" + ((signal.length * 8 * 12 + 60) * 2 * 5 + 400 - out.length + offset));
		return offset;
	}

	/**
	 * Threads one offset through the lead, end and payload sections, then fills every remaining
	 * byte of out. Sections that do not fit are skipped by the writers, but the fill still runs.
	 */
	private void buildPacket(byte[] signal, byte[] out, int offset) {
		if (LEAD_SILENCE_MODE == 1) {
			offset = writeSignal(signal, out, offset, false, true, invertPhase);
		} else if (LEAD_SILENCE_MODE == 2) {
			offset = writeSignal(signal, out, offset, false, false, invertPhase);
		} else if (LEAD_SILENCE_MODE == 3) {
			offset = writeSignal(signal, out, offset, false, true, invertPhase);
			offset = writeSignal(signal, out, offset, false, false, invertPhase);
		} else if (LEAD_SILENCE_MODE == 4) {
			offset = writeSignal(signal, out, offset, false, false, invertPhase);
			offset = writeSignal(signal, out, offset, false, true, invertPhase);
		}
		if (END_SILENCE_MODE == 1) {
			offset = writeSignal(signal, out, offset, true, true, invertPhase);
		} else if (END_SILENCE_MODE == 2) {
			offset = writeSignal(signal, out, offset, true, false, invertPhase);
		} else if (END_SILENCE_MODE == 3) {
			offset = writeSignal(signal, out, offset, true, true, invertPhase);
			offset = writeSignal(signal, out, offset, true, false, invertPhase);
		} else if (END_SILENCE_MODE == 4) {
			offset = writeSignal(signal, out, offset, true, false, invertPhase);
			offset = writeSignal(signal, out, offset, true, true, invertPhase);
		}
		if (includeHeader != 0) {
			offset = writePayload(signal, out, offset);
		}
		if (sendTone) {
			// The tone fill repeats 10 frames low and 10 frames high, the same 20-frame cycle as
			// frequencyBuffer.
			while (offset < out.length) {
				if (invertPhase) {
					for (int j = 0; j < 10 && offset < out.length; j++) {
						out[offset++] = 0; out[offset++] = 0;
					}
					for (int j = 0; j < 10 && offset < out.length; j++) {
						out[offset++] = -1; out[offset++] = -1;
					}
				} else {
					for (int j = 0; j < 10 && offset < out.length; j++) {
						out[offset++] = 0; out[offset++] = -1;
					}
					for (int j = 0; j < 10 && offset < out.length; j++) {
						out[offset++] = -1; out[offset++] = 0;
					}
				}
			}
		} else {
			for (; offset < out.length; offset++) {
				out[offset] = -128;
			}
		}
	}
	
	/**
	 * One full cycle whose half length carries the bit: 10 frames per half for 0 and 7 for 1,
	 * returning 40 or 28 bytes. flip picks the starting left level, and invertPhase makes the
	 * right channel equal the left.
	 */
	private int writeSymbol(byte[] out, int offset, int bit, boolean flip, boolean invertPhase) {
		// writes one cycle whose length represents the bit value
		byte hiPhase = (byte) (flip ? 0 : -1);
		byte loPhase;
		int phaseLen = bit == 0 ? 20 : 14;
		
		if ( invertPhase ){
			loPhase = hiPhase;
		} else {
			loPhase = (byte) (flip ? -1 : 0);
		}
		
		// 1st half
		for (int j = 0; j < phaseLen; j += 2) {
			out[offset++] = hiPhase;
			out[offset++] = loPhase;
		}
		// 2nd half
		for (int j = 0; j < phaseLen; j += 2) {
			out[offset++] = hiPhase == -1 ? (byte) 0 : (byte) -1;
			out[offset++] = loPhase == -1 ? (byte) 0 : (byte) -1;
		}
		
		return phaseLen * 2;
	}
	/**
	 * Lays down 20 tone cycles, the data bits least significant first via writeSymbol, then 128
	 * tone cycles. It has no bounds checks, so out must be sized by getBytesLen with mode set.
	 */
	private int writePayload(byte[] data, byte[] out, int offset) {
		if (data == null)
			return offset;
		
		int size = data.length;
		
		for (int j = 0; j < 20; j++) {
			for (int k = 0; k < 10; k++) { // 10 - 1/2 cycle
				out[offset++] = 0;
				out[offset++] = invertPhase ? (byte)0 : (byte)-1;
			}
			for (int k = 0; k < 10; k++) { // 10 - 1/2 cycle
				out[offset++] = -1;
				out[offset++] = invertPhase ? (byte)-1 : (byte)0;
			}
		}
		for (int i = 0; i < size; i++) { // write data bytes
			for (int j = 0; j < 8; j++) {
				byte b = (byte) (data[i] >> (0 + j) & 0x01);
				offset += writeSymbol(out, offset, b != 0 ? 0x01 : 0x00, true, invertPhase);
			}
		}
		for (int j = 0; j < 128; j++) {
			for (int k = 0; k < 10; k++) { // 10 - 1/2 cycle
				out[offset++] = 0;
				out[offset++] = invertPhase ? (byte)0 : (byte)-1;
			}
			for (int k = 0; k < 10; k++) { // 10 - 1/2 cycle
				out[offset++] = -1;
				out[offset++] = invertPhase ? (byte)-1 : (byte)0;
			}
		}
		
		return offset;
	}

	// 组帧
	private byte[] frame(byte[] data) {
		byte frame[] = new byte[data.length + 5];
		frame[0] = (byte) -91;
		frame[1] = (byte) ((data.length >> 8) & 0xff);
		frame[2] = (byte) ((data.length) & 0xff);
		System.arraycopy(data, 0, frame, 3, data.length);
		frame[frame.length - 2] = Checksum.calculate(frame, 1, frame.length - 2);
		frame[frame.length - 1] = 0x5a;
		if (host.isDebug()) {
			System.out.println("Sending:");
			for (int i = 0; i < frame.length; i++) {
				System.out.printf("%02X", frame[i]);
			}
			System.out.println();
		}
		return frame;
	}

	private void muteVolume() {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
	}
	
	/* 曼彻斯特编码，同步信号 : 0xBD 0xBD 8to16 */
	private byte[] encodeManchester(byte frame[]) {
		byte[] frameEncode = new byte[frame.length * 2 + 5];
		for (int i = 0; i < 2; i++) {
			frameEncode[i] = -67;
		}
		for (int i = 0; i < frame.length; i++) {
			int tmp = 0;
			if ((frame[i] & 0x80) != 0) {
				tmp |= 0x80;
			} else {
				tmp |= 0x40;
			}
			if ((frame[i] & 0x40) != 0) {
				tmp |= 0x20;
			} else {
				tmp |= 0x10;
			}
			if ((frame[i] & 0x20) != 0) {
				tmp |= 0x08;
			} else {
				tmp |= 0x04;
			}
			if ((frame[i] & 0x10) != 0) {
				tmp |= 0x02;
			} else {
				tmp |= 0x01;
			}

			frameEncode[5 + i * 2] = (byte) (tmp & 0xff);
			tmp = 0;
			if ((frame[i] & 0x08) != 0) {
				tmp |= 0x80;
			} else {
				tmp |= 0x40;
			}
			if ((frame[i] & 0x04) != 0) {
				tmp |= 0x20;
			} else {
				tmp |= 0x10;
			}
			if ((frame[i] & 0x02) != 0) {
				tmp |= 0x08;
			} else {
				tmp |= 0x04;
			}
			if ((frame[i] & 0x01) != 0) {
				tmp |= 0x02;
			} else {
				tmp |= 0x01;
			}
			frameEncode[6 + i * 2] = (byte) (tmp & 0xff);
		}
		if (host.isDebug()) {
            System.out.println("Sending Manchester:");
            for (int i = 0; i < frameEncode.length; i++) {
            	System.out.printf("%02X", frameEncode[i]);
            }
            System.out.println();
		}
		return frameEncode;
	}
	
	/**
	 * Records the current volume as oldVolume before raising it, so restoreSavedVolume returns to
	 * the level in use when playback began.
	 */
	private void syncVolume() {
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		oldVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != maxVolume)
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0); 
	}

	/**
	 * Where the left sample differs from the previous frame, both frames are pulled halfway toward
	 * the 128 midline: 255 becomes 191 and 0 becomes 64. After a change, or at the start, the
	 * index moves four bytes, so the next frame is not compared.
	 */
	private void smoothWaveform(byte[] buffer) {
		for (int i = 0; i < buffer.length; i += 2) {
			if (i < 2) {
				buffer[0] = (byte) (((buffer[0]&0xff)+128)/2); buffer[1] = (byte) (((buffer[1]&0xff)+128)/2); ++i;
			} else if (buffer[i] != buffer[i-2]) {
				buffer[i-2] = (byte) (((buffer[i-2]&0xff)+128)/2); 
				buffer[i] = (byte) (((buffer[i]&0xff)+128)/2);
				buffer[i-1] = (byte) (((buffer[i-1]&0xff)+128)/2);
				++i;
				buffer[i] = (byte) (((buffer[i]&0xff)+128)/2);
			} else {
				continue;
			}
			++i;
		}
	}

	private void restoreSavedVolume() {
		// Restore volume
		if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != oldVolume)
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldVolume, 0); 
	}
	
	/**
	 * Blocking loop that runs while playing is set. A start failure releases the track, restores
	 * the volume, clears playing and reports START_FAILED. Afterwards, pending packets are written
	 * as they appear, the tone fills the gaps, and the finally block releases the track and
	 * restores the volume.
	 */
	final void playOutput() {
		try {
			System.out.println("Outgoing innerStart!!");
			
			if ( audioTrack != null ) {
				audioTrack.stop();
				audioTrack.release();
			}
			audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, minBufferSize, AudioTrack.MODE_STREAM);
			
			syncVolume();
			audioTrack.play();
			if ( loop ) {
				audioTrack.write(powerBuffer, 0, powerBuffer.length);
				audioTrack.flush();
			}
		} catch ( Exception e ) {
			if ( host.isDebug() ) e.printStackTrace();
			if ( audioTrack != null ) {
				audioTrack.release();
				audioTrack = null;
			}
			restoreSavedVolume();
			playing = false;
			
			host.onPlaybackStatus(PlaybackStatus.START_FAILED);
			return;
		}
		
		try {
			while ( playing ) {
				try {
					int count = 0;
					int written;
					// Polls up to five times, waiting up to 200 ms in total for a packet before
					// writing a tone block instead.
					while ( count < 5 ) {
						if ( !playing ) {
							return;
						}
						if (pendingBuffer != null) {
							break;
						}
						if (!pendingWritten) {
							Thread.sleep(40); // Never block forever
						}
						count ++;
					}
					lock.lock(); // Get the pending buffer and try to write
					written = -1;
					try {
						if (pendingBuffer != null) {
							// The track is recreated with a buffer the size of the packet, and
							// pendingBuffer is cleared only after the write.
							audioTrack.release();
							audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT, pendingBuffer.length, AudioTrack.MODE_STREAM);
							audioTrack.play();
							written = audioTrack.write(pendingBuffer, 0, pendingBuffer.length);
							audioTrack.flush();
							pendingBuffer = null;
							pendingWritten = true;
						} else {
							// With sendTone off nothing is written, and written stays -1, which is
							// neither error code, so the loop keeps going.
							if (sendTone) {
								written = audioTrack.write(frequencyBuffer, 0, frequencyBuffer.length);
							}
							audioTrack.flush();
							pendingWritten = false;
						}
					} catch ( Exception e ) {
						e.printStackTrace();
					}
					// The inner catch stops an exception from skipping this unlock.
					lock.unlock();
					if ( written == AudioTrack.ERROR_BAD_VALUE ||
						 written == AudioTrack.ERROR_INVALID_OPERATION ) {
						host.onPlaybackStatus(PlaybackStatus.WRITE_FAILED);
						break;
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		finally {
			try {
				if ( audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED )
					audioTrack.pause();
				audioTrack.release();
			}
			catch(Exception e) {
				System.err.println("unexcept audiotrack status!");
				e.printStackTrace();
			}
			audioTrack = null;

			restoreSavedVolume();
		}
	}
	
	/**
	 * Order matters: buildPowerBuffer reads frequencyBuffer.length to set minBufferSize.
	 */
	private void buildBuffers() {
		// Call it before using startPlay
		buildToneBuffer();
		buildPowerBuffer();
	}
	
	//创建单频调
	private void buildToneBuffer() {
		// 20000 frames (40000 bytes) is about 0.42 s of tone, exactly 1000 cycles of 20 frames.
		int count = (int) Math.round(20000.0);

		frequencyBuffer = new byte[count << 1];
		for (int i = 0, offset = 0; i < count; i++, offset = i << 1) {
			if ((((int) Math.round(((double) i) / PULSE_WIDTH)) % 2) == 0){
				frequencyBuffer[offset] = 0;
				frequencyBuffer[offset+1] = invertPhase ? (byte)0 : (byte)-1;
			}else{
				frequencyBuffer[offset] = -1;
				frequencyBuffer[offset+1] = invertPhase ? (byte)-1 : (byte)0;
			}
		}

		smoothWaveform(frequencyBuffer);
	}

	/**
	 * If minBufferSize comes to 80000, a short header packet is raised to 80020 bytes, then 24010
	 * are added for the lead-in: 600 cycles of 40 bytes, whose first two cycles swing only between
	 * 64 and 192 unsigned.
	 */
	private void buildPowerBuffer() {
		// calc minBufferSize
		minBufferSize = (AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT));
		minBufferSize <<= 1;
		if (minBufferSize < frequencyBuffer.length * 2) {
			minBufferSize = frequencyBuffer.length * 2;
		}
		// calc powerLen
		byte frame[] = frame(header);
		int powerLen = getBytesLen(frame, LEAD_SILENCE_MODE, END_SILENCE_MODE, includeHeader);
		if ( powerLen < minBufferSize ) {
			powerLen = (minBufferSize / 20) * 20 + 20;
		}
		powerLen += 1600*15;
		powerLen += 10;
		System.out.println("powerLen = "+ powerLen);
		powerBuffer = new byte[powerLen];
		// powerBuffer add head
		int offset = 0;
		for (int i = 0; i < 600  && offset < powerBuffer.length; i++) {
			// add low
			for (int j = 0; j < 10 && offset < powerBuffer.length; j++) {
				if (i < 2) {
					powerBuffer[offset++] = 64;
					powerBuffer[offset++] = invertPhase ? (byte)64 : (byte)-64;
				} else {
		    		powerBuffer[offset++] = 0; powerBuffer[offset++] = invertPhase ? (byte)0 : (byte)-1;
				}
			}
			// add hi
			for (int j = 0; j < 10 && offset < powerBuffer.length; j++) {
				if (i < 2) {
					powerBuffer[offset++] = -64;
					powerBuffer[offset++] = invertPhase ? (byte)-64 : (byte)64;
				} else {
    				powerBuffer[offset++] = -1; powerBuffer[offset++] = invertPhase ? (byte)-1 : (byte)0;
				}
			}
		}
		
		// buildPacket
		buildPacket(frame, powerBuffer, offset);
		
		// smooth
		smoothWaveform(powerBuffer);
	}

	/**
	 * Mutes the stream and clears playing so playOutput leaves its loop at its next check, then
	 * waits up to one second for the thread. playOutput's finally restores the saved volume.
	 */
	public void stop() {
		synchronized (this) {
			try {
				if ( !playing )
					return;
				
				muteVolume();
				playing = false;
			} catch ( Exception e ) {
				e.printStackTrace();
				return;
			}
			try {
				if ( thread.isAlive() )
					thread.join(1000L);
			} catch ( Exception e ) {
				;
			}
		}

	}

	/**
	 * loop is stored even when already playing but is read only when playOutput starts; a second
	 * call while playing starts no thread.
	 */
	public void startPlayback(boolean playLoop) {
		synchronized (this) {
			loop = playLoop;
			if ( isPlaying() )
				return;

			playing = true;
			thread = new Thread(new OwnerRunnable(this));
			thread.setPriority(Thread.MAX_PRIORITY);
			thread.start();
		}
	}
	
    /**
     * Renders on the caller's thread. A packet shorter than minBufferSize is padded to the next
     * multiple of 20 above it, such as 80000 to 80020. A later send before the loop picks this one
     * up replaces it.
     */
    public void send(byte[] data) {
		byte[] frame = frame(data);
		int len = getBytesLen(frame, LEAD_SILENCE_MODE, END_SILENCE_MODE, includeHeader);
		if (len < minBufferSize) {
			len = (minBufferSize / 20 + 1) * 20;
		}
		byte[] playerBytes = new byte[len];
		buildPacket(frame, playerBytes, 0);
		smoothWaveform(playerBytes);
		lock.lock();
		try {
			pendingBuffer = playerBytes;
		} finally {
			lock.unlock();
		}
    }

	/**
	 * Reads the flag without synchronization; stop clears it and playOutput clears it on a start
	 * failure.
	 */
	public boolean isPlaying(){
		return playing;
	}
}
