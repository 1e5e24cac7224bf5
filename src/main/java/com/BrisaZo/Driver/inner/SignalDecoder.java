/*
 * Turns 16-bit samples of an edge-coded signal into frames. decodeFrame tries the zero-crossing
 * edge rule (type 0) and then the quarter-peak rule (type 1). Each pass finds a preamble with
 * findCycle, gets width limits from computeTiming, turns the following half-waves into bits and
 * has parseManchester build 9-bit bytes and check header, length, trailer and checksum.
 * detectSignal, scanWaves and findSignalEnd are cheaper tests the caller uses to find where a
 * signal starts and whether it has ended. Amplitude thresholds are set once from the device model.
 */
package com.BrisaZo.Driver.inner;

import android.os.Build;

import com.BrisaZo.Utils.ByteUtils;

public class SignalDecoder {
	/**
	 * A half-wave counts only if its peak goes beyond these; certain models raise them to ±10000.
	 */
	static short highThreshold = 2000;
	static short lowThreshold = -2000;

	/**
	 * Allowed half-wave widths in samples: row 0 is narrow, row 1 wide. The row index becomes
	 * DecodeResult.type.
	 */
	private static final int[][] CYCLE_RANGES = { { 3, 7 }, { 14, 22 } };
	static String model = null;
	static boolean debug = false;
	static {
		String deviceModel = Build.MODEL;
		if (deviceModel != null) {
			if (deviceModel.startsWith("GT-S5830")) {
				highThreshold = 10000;
				lowThreshold = -10000;
			} else if (deviceModel.startsWith("MI-ONE")) {
				highThreshold = 2000;
				lowThreshold = -2000;
			} else if(deviceModel.endsWith(" V760")){
            	highThreshold = 10000;
            	lowThreshold = -10000;
			}
		}
	}

	/**
	 * Level a sample must cross to end a half-wave. Type 0 uses zero; type 1 uses minus a quarter
	 * of the peak, so a peak of 8000 needs a sample below -2000 and a peak of -8000 needs one
	 * above 2000.
	 */
	private static int adjustLevel(short high, int type) {
		switch (type) {
		case 1:
			return -high / 4;
		default:
			return 0;
		}
	}

	/*
	 * Looks for a run of regular half-waves, first with the narrow and then
	 * with the wide width range. Returns the start of the run, or -1 minus
	 * the number of strong edges seen.
	 */
	public static int detectSignal(short[] buf, int start, int end) {
		int position = scanWaves(buf, start, end, 0);
		if (position >= 0)
			return position;
		else
			position = scanWaves(buf, start, end, 1);
		return position;
	}

	/**
	 * From each sample beyond a threshold, follows zero crossings. A half-wave counts when its
	 * width fits the row and its peak is strong and larger in magnitude than half the previous
	 * same-sign peak; more than 10 return the run's start, and the first misfit ends the run.
	 * errors counts every crossing after a strong peak, so two strong edges and no run give -3.
	 */
	public static int scanWaves(short[] buf, int start, int end, int type) {
		short level = buf[0];
		int errors = 0;
		int pos;
		// a scan that fails resumes after the samples it has already looked at
		for (int index = start; index < end; index = pos + 1) {
			pos = index;
			if (buf[index] > highThreshold || buf[index] < lowThreshold) {
				level = buf[index];
				int width = 0;
				int count = 0;
				int halfVoltage = 0;
				int cycleVoltage = 0;
				for (; pos < end; pos++) {
					if (level > 0) {
						if (buf[pos] < 0) {
							if (level > highThreshold)
								errors += 1;
							if ((width >= CYCLE_RANGES[type][0])
									&& (width <= CYCLE_RANGES[type][1])
									&& (level > highThreshold)
									&& (level > halfVoltage)) {
								count += 1;
								halfVoltage = level / 2;
								width = 0;
								level = buf[pos];
							} else {
								break;
							}
						} else {
							if (level < buf[pos])
								level = buf[pos];
							width += 1;
						}
					} else {
						if (buf[pos] > 0) {
							if (level < lowThreshold)
								errors += 1;
							if ((width >= CYCLE_RANGES[type][0])
									&& (width <= CYCLE_RANGES[type][1])
									&& (level < lowThreshold)
									&& (level < cycleVoltage)) {
								count += 1;
								cycleVoltage = level / 2;
								width = 0;
								level = buf[pos];
							} else {
								break;
							}
						} else {
							if (level > buf[pos])
								level = buf[pos];
							width += 1;
						}
					}
					if (count > 10)
						return index;
				}
			}
		}

		return -1 - errors;
	}

	/**
	 * cycles is the summed width of count preamble half-waves. From that mean, errorCode is a full
	 * cycle and retries a half; count and status are 0.75 and 1.3 of a cycle; dataLength and
	 * offset are 0.7 and 1.4 of a half. For 20 half-waves totalling 100 samples these give 10, 5,
	 * 8, 13, 3 and 7.
	 */
	private static FrameFields computeTiming(int dataStartAt, int cycles,
			int count, int index) {
		FrameFields result = new FrameFields();
		result.index = index;
		result.dataType = dataStartAt;
		result.errorCode = Math.round(2 * cycles / count);
		result.retries = Math.round(cycles / count);
		result.count = (int) Math.ceil(0.75 * (2 * cycles) / count);
		result.status = (int) Math.ceil((2 * cycles) * 1.3 / count);
		result.dataLength = (int) Math.floor(0.7 * cycles / count);
		result.offset = (int) Math.floor(cycles * 1.4 / count);
		if (debug) {
			System.out.printf(
					"cycle=%d, min=%d, max=%d, minHalf=%d, maxHalf=%d\n",
					result.errorCode, result.count, result.status,
					result.dataLength, result.offset);
		}

		return result;
	}

	/*
	 * Looks for a preamble of at least 20 regular half-waves that ends with a
	 * wider one and returns the timing measured on it.
	 */
	private static FrameFields findCycle(short[] buf, int start, int end,
			int type, int index) {
		int cycleVoltage = 0;
		int halfVoltage = 0;
		int level = 0;
		int width = 0;
		int cycles = 0;
		short voltage;
		for (int position = start; position < end; position++) {
			if (buf[position] > highThreshold
					|| buf[position] < lowThreshold) {
				int scanStart = position;
				voltage = buf[position];
				width = 0;
				cycles = 0;
				level = 0;
				halfVoltage = 0;
				cycleVoltage = 0;

				for (position = scanStart; position < end; position++) {
					if (voltage > 0) {
						if (buf[position] < adjustLevel(voltage, type)) {
							if (debug)
								System.out.printf(
										"waveWidth=%d, waveCount=%d, index=%d, peak=%d\n",
										width, cycles, position, voltage);
							if ((width >= CYCLE_RANGES[index][0])
									&& (width <= CYCLE_RANGES[index][1])
									&& (voltage > highThreshold)
									&& (voltage > halfVoltage)) {
								cycles += 1;
								cycleVoltage += width;
								halfVoltage = voltage / 2;
								if (cycles <= 8000) {
									width = 0;
									voltage = buf[position];
								} else {
									if (!debug)
										break;
									System.out.println("Too Long Pre cycles!");
									break;
								}
							} else if ((width > CYCLE_RANGES[index][1])
									&& (cycles >= 20)
									&& (voltage > highThreshold)) {
								// Data starts at the middle of this wide half-wave, so width 30
								// ending at 1000 gives 985.
								int dataStartAt = position - (width >> 1);
								if (debug)
									System.out.printf(
											"startAt=%d, dataStartAt=%d, waveCount=%d\n",
											scanStart, dataStartAt, cycles);
								return computeTiming(dataStartAt, cycleVoltage,
										cycles, index);
							} else {
								if (debug)
									System.out
											.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n",
													position, width, voltage);
								break;
							}
						} else if (voltage < buf[position])
							voltage = buf[position];
					} else if (buf[position] > adjustLevel(voltage, type)) {
						if (debug)
							System.out.printf(
									"waveWidth=%d, waveCount=%d, index=%d, peak=%d\n",
									width, cycles, position, voltage);
						// Mirror of the positive case; level holds half the previous negative
						// peak.
						if ((width >= CYCLE_RANGES[index][0])
								&& (width <= CYCLE_RANGES[index][1])
								&& (voltage < lowThreshold)
								&& (voltage < level)) {
							cycles += 1;
							cycleVoltage += width;
							level = voltage / 2;
							if (cycles <= 8000) {
								width = 0;
								voltage = buf[position];
							} else {
								if (!debug)
									break;
								System.out.println("Too Long Pre cycles!");
								break;
							}
						} else if ((width > CYCLE_RANGES[index][1])
								&& (cycles >= 20)
								&& (voltage < lowThreshold)) {
							int dataStartAt = position - (width >> 1);
							if (debug)
								System.out
										.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n",
												scanStart, dataStartAt, cycles);
							return computeTiming(dataStartAt, cycleVoltage,
									cycles, index);
						} else {
							if (debug)
								System.out
										.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n",
												position, width, voltage);
							break;
						}
					} else if (buf[position] < voltage)
						voltage = buf[position];
					// Counts every sample of the half-wave, so a crossing that reset width to 0
					// leaves it at 1.
					width++;
				}
			}
		}

		return null;
	}

	public static DecodeResult decodeFrame(short[] buf, int end) {
		DecodeResult result = SignalDecoder.decodeManchester(buf, end, 0);
		if (result == null || result.getStatus() != 0) {
			result = SignalDecoder.decodeManchester(buf, end, 1);
		}

		return result;
	}

	private static void parseManchester(DecodeResult result, byte[] bits,
			int bitCount, int index) {
		// Each byte takes 9 bits, so 68 bits give (68 - 5) / 9 = 7 bytes.
		int frameLength = (bitCount - 5) / 9;
		byte[] frameData = new byte[frameLength];
		int mask = 128;
		if (bitCount <= 32) {
			result.setStatus(-3);
			return;
		}

		int frameBitCounter = 0;
		int index2 = 0;
		int count = 0;
		int expectVoltage = 0;
		int dataLength = 0;
		boolean isReversal = false;
		// every byte is 8 data bits followed by one parity bit
		for (int position = 0; position < bitCount;) {
			if (frameBitCounter >= frameData.length) {
				break;
			}

			// After 8 data bits this bit is parity and should equal the count of ones mod 2.
			if (mask == 0) {
				// A first byte of 90 with a disagreeing parity bit means the polarity is inverted.
				// From then on each byte is inverted and expected parity flipped, so 90 becomes
				// 165, the header checked below as -91.
				if (frameBitCounter == 0 && frameData[0] == 90
						&& (bits[position] != index2 % 2)) {
					isReversal = true;
				}
				expectVoltage = index2 % 2;
				if (isReversal) {
					expectVoltage = expectVoltage ^ 1;
					frameData[frameBitCounter] = (byte) (frameData[frameBitCounter] ^ 255);
				}
				// Parity mismatches are only reported in debug output.
				if (bits[position] != expectVoltage)
					count += 1;
				index2 = 0;
				mask = 128;
				// parse length
				dataLength = ByteUtils.Bcdtodecimal(frameData, 1);
				// dataLength is recomputed after every byte; the checks use the value from the
				// finished frame.
				frameBitCounter += 1;
				position++;
				continue;
			}

			// Data bits arrive most significant first; index2 counts ones for the parity check.
			if (bits[position] == 1) {
				frameData[frameBitCounter] = (byte) (frameData[frameBitCounter] | mask);
				index2++;
			}
			mask >>= 1;
			position++;
		}
		if (DebugLog.isDebugEnabled()) {
			for (int i = 0; i < frameData.length; i++) {
				System.out.printf("%02X", frameData[i]);
			}
			System.out.println();
			System.out.printf("\nCheck Error Bytes:%d\n", count);
		}

		// Checks give -3 for a short frame or wrong header, -4 when the frame cannot hold
		// dataLength + 5 bytes or byte dataLength + 3 is not 90, and -2 when the checksum differs
		// from the last byte. For dataLength 2, at least 7 bytes are needed, with 90 at index 5.
		if (frameData.length < 3) {
			result.setStatus(-3);
			return;
		}
		if (frameData[0] != -91) {
			result.setStatus(-3);
			return;
		}
		if (frameData.length - 5 < dataLength) {
			result.setStatus(-4);
			return;
		}
		if (frameData[dataLength + 3] != 90) {
			result.setStatus(-4);
			return;
		}

		int checksum = ByteUtils.CalumLRC(frameData, 1, frameData.length - 2);
		if (checksum != frameData[frameData.length - 1]) {
			result.setStatus(-2);
			return;
		}
		// The first accepted frame sets the result's type to the width row that decoded it.
		if (result.getFrameCount() == 0) {
			result.type = index;
		}
		result.addFrame(frameData);
	}

	/*
	 * Scans at most 500 samples back from the end; returns -1 while regular
	 * waves are still present there, otherwise end.
	 */
	static int findSignalEnd(short[] buf, int start, int end) {
		int index = end - 1;
		short voltage = buf[index];
		int remaining = 500;
		int count = 0;
		int screenCount = 0;
		for (; (index >= start) && (remaining > 0); index--, remaining--) {
			if (voltage >= 0) {
				if (buf[index] >= 0) {
					if (voltage < buf[index])
						voltage = buf[index];
				} else {
					// A half-wave of 3 to 52 samples with a strong peak extends the run, and
					// anything else restarts it; four in a row mean the signal continues.
					if ((screenCount >= 3) && (screenCount <= 52)
							&& (voltage > highThreshold))
						count += 1;
					else
						count = 0;
					voltage = buf[index];
					screenCount = 0;
				}
			} else if (buf[index] <= 0) {
				if (voltage > buf[index])
					voltage = buf[index];
			} else {
				if ((screenCount >= 3) && (screenCount <= 52)
						&& (voltage < lowThreshold))
					count += 1;
				else
					count = 0;
				voltage = buf[index];
				screenCount = 0;
			}
			if (count > 3)
				return -1;
			screenCount++;
		}

		return end;
	}

	/*
	 * Finds the preamble, turns the half-waves after it into bits and parses
	 * them; up to three attempts further along the buffer.
	 */
	private static DecodeResult decodeManchester(short[] buf, int end, int type) {
		int loopCount = 0;
		int startAt = 0;
		int index = 0;
		DecodeResult result = new DecodeResult(0);
		// 循环寻找解析找到的信号位置寻找调制特征值
		while (true) {
			if (debug)
				System.out.printf("Loop=%d, start At %d and end at %d\n",
					loopCount, startAt, end);
			FrameFields frameFields = findCycle(buf, startAt, end, type, index);
			// Until something decodes, a failed narrow-row search is repeated with the wide row.
			if ((frameFields == null) && (result.getStatus() != 0) && (index == 0))
				frameFields = findCycle(buf, startAt, end, type, 1);
			if (frameFields == null) {
				break;
			}

			index = frameFields.index;
			startAt = frameFields.dataType;
			int errorCode = frameFields.errorCode;
			int retries = frameFields.retries;
			int dataLength = frameFields.dataLength;
			int offset = frameFields.offset;
			int count = frameFields.count;
			int status = frameFields.status;
			if (debug)
				System.out
					.printf("startAt=%d, cycle=%d(%d~%d), half=%d(%d~%d)\n",
							startAt, errorCode, count,
							status, retries, dataLength,
							offset);

			byte[] bits = new byte[1600];
			int bitCount = 0;
			// Starts at the middle of the preamble's wide half-wave. clock stays true until the
			// first edge, so that edge alone may have a weak peak.
			short voltage = buf[startAt];
			int width = 0;
			boolean clock = true;
			int phase = 1;

			while (startAt < end) {
				int edge;
				if (voltage >= 0) {
					if (buf[startAt] >= adjustLevel(voltage, type)) {
						if (voltage < buf[startAt])
							voltage = buf[startAt];
						width++;
						startAt++;
						continue;
					}
					// Each half-wave must be dataLength to status samples wide.
					if ((width < dataLength) || (width > status)
							|| ((voltage < highThreshold) && (!clock))) {
						if (debug)
							System.out.printf(
									"无效下降边沿, index=%d, waveWidth=%d\n",
									startAt, width);
						break;
					}
					// edge 2 is a falling crossing and records bit 1; edge 1 is a rising crossing
					// and records bit 0.
					edge = 2;
				} else {
					if (buf[startAt] <= adjustLevel(voltage, type)) {
						if (voltage > buf[startAt])
							voltage = buf[startAt];
						width++;
						startAt++;
						continue;
					}
					if ((width < dataLength) || (width > status)
							|| ((voltage > lowThreshold) && (!clock))) {
						if (debug)
							System.out.printf(
									"无效上升边沿, index=%d, waveWidth=%d\n",
									startAt, width);
						break;
					}
					edge = 1;
				}
				if (debug)
					System.out.printf(
							"status=%d, waveWidth=%d, index=%d\n",
							phase, width, startAt);
				// Phase 1 expects a half-bit width up to offset + 1 and records a bit. Phase 2
				// allows up to status + 2: a width nearer retries than errorCode is a mid-bit
				// transition and returns to phase 1, otherwise a bit is recorded. With half 5 and
				// cycle 10, width 6 returns and width 9 records.
				if (phase == 1) {
					if ((width < dataLength) || (width > offset + 1)) {
						if (debug)
							System.out.printf(
									"WAITING_HALF, index=%d, waveWidth=%d\n",
									startAt, width);
						break;
					}
					if (edge == 1) {
						bits[bitCount] = 0;
					} else {
						bits[bitCount] = 1;
					}
					bitCount++;
					// 1600 bits cap a pass; the bits gathered so far are still parsed.
					if (bitCount >= 1600) {
						if (debug)
							System.out.printf("Buffer Overflow\n");
						break;
					}
					phase = 2;
				} else if (phase == 2) {
					boolean matchCycle = Math.abs(width - retries) < Math
							.abs(width - errorCode);
					if ((width < dataLength) || (width > status + 2)) {
						if (debug)
							System.out.printf(
									"WAITING_CYCLE, index=%d, waveWidth=%d\n",
									startAt, width);
						break;
					}
					if (matchCycle) {
						phase = 1;
					} else {
						if (edge == 1) {
							bits[bitCount] = 0;
						} else {
							bits[bitCount] = 1;
						}
						bitCount++;
						if (bitCount >= 1600) {
							if (debug)
								System.out.printf("Buffer Overflow\n");
							break;
						}
						phase = 2;
					}
				}
				// The next half-wave begins at the crossing sample, counted as width 1.
				voltage = buf[startAt];
				width = 1;
				clock = false;
				startAt++;
			}
			if (debug) {
				System.out.printf("end at %d\n", startAt);
				for (int i = 0; i < bitCount; i++)
					System.out.printf("%d", bits[i]);
				System.out.println();
			}

			// 按基础符号的取值规则得到初始信号解析出结果数据
			parseManchester(result, bits, bitCount, frameFields.index);
			if (DebugLog.isDebugEnabled())
				System.out.printf("ProcessManchesterResult %s\n",
						(result.getStatus() == 0) ? "Success" : "Error");
			loopCount++;
			// Another attempt starts 100 samples past where this pass stopped, with at most three
			// attempts and none starting within 1000 samples of end.
			startAt += 100;
			if ((loopCount >= 3) || (startAt <= 0) || (startAt >= end - 1000))
				break;
		}

		return result;
	}
}
