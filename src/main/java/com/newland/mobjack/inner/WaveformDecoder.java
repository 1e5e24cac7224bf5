/*
 * Decodes square-wave audio samples into byte frames. findStart finds a preamble, a run of steady,
 * strong half-waves, and classes its width as clock 0–3; scanEnd checks backward whether valid
 * half-waves reach a buffer's end. decode sends classes 0 and 2 to WaveDecoder and others to
 * decodeBits, which times each preamble via findCycle and computeTiming, turns full-cycle widths
 * into bits, and lets parseFrame build and validate bytes. The amplitude thresholds are static,
 * set once at class load.
 */
package com.newland.mobjack.inner;

import android.os.Build;

final class WaveformDecoder{
	/**
	 * Samples between the two thresholds are noise; a half-wave counts only if its peak lies
	 * beyond them.
	 */
	private static short posThreshold = 2000;
	private static short negThreshold = -2000;

	/**
	 * Inclusive half-wave widths in samples for clock classes 0–3, matching findStart's classing;
	 * e.g. width 10 is in {9, 13}, class 1.
	 */
	private final static int[][] widthRanges = { {3, 8}, {9, 13}, {14, 21}, {22, 28} };

	static boolean debug = false;

	static {
		// One model prefix raises the thresholds to ±10000; the other listed prefix keeps the
		// ±2000 defaults.
		if (Build.MODEL != null) {
			if (Build.MODEL.startsWith("GT-S5830")) {
				posThreshold = 10000;
				negThreshold = -10000;
			} else if (Build.MODEL.startsWith("MI-ONE")) {
				posThreshold  = 2000;
				negThreshold = -2000;
			}
		}
	}
	
	/**
	 * cycle is twice the mean half-wave width, one full cycle. Example: widthSum 200 over 20
	 * half-waves gives cycle 20, minCycle ceil(300/20)=15, maxCycle ceil(520/20)=26, minHalf 7,
	 * maxHalf 14; half uses integer division first, so it truncates.
	 */
	private static CycleParams computeTiming(int startAt, int widthSum, int waveCount, int modeNumber) {
		CycleParams params = new CycleParams();
		params.mode = modeNumber;
		params.startAt = startAt;
		params.cycle = (int) Math.round((double) (2 * widthSum) / waveCount);
		params.half = Math.round(widthSum / waveCount);
		params.minCycle = (int) Math.ceil((2 * widthSum * 0.75) / waveCount);
		params.maxCycle = (int) Math.ceil((2 * widthSum * 1.3) / waveCount);
		params.minHalf = (int) Math.floor((widthSum * 0.7) / waveCount);
		params.maxHalf = (int) Math.floor((widthSum * 1.4) / waveCount);
		if (debug) {
			System.out.printf("cycle=%d, min=%d, max=%d, minHalf=%d, maxHalf=%d\n",
				params.cycle, params.minCycle, params.maxCycle, params.minHalf, params.maxHalf);
		}
		return params;
	}	
	
	/**
	 * 找前导序列，返回时钟参数；找不到时返回 null
	 */
	private static CycleParams findCycle(short[] wave, int startAt, int end, int cycleMode, int needCount) {
		// A negative cycleMode lets findStart pick the class from the first preamble at or after
		// startAt; if none is found, null is returned at once.
		int cycleModeNumber = -1;
		if (cycleMode < 0) {
			WaveStart result = findStart(wave, startAt, end);
			if (result.startIndex < 0) {
				return null;
			}
			cycleModeNumber = result.clock;
		} else {
			cycleModeNumber = cycleMode;
		}

		int startIndex = startAt;

		while (startIndex < end) {
			if (((wave[startIndex] > posThreshold) || (wave[startIndex] < negThreshold))) {
				int altCount = 0;
				int waveWidth = 0;
				int widthSum = 0;
				int posCompare = 0;
				int negCompare = 0;
				short peak = wave[startIndex];
				int i;
				// A half-wave ends at the first sample not of its sign, zero included; after a
				// zero, the peak==0 branch waits for the next non-zero sample.
				for (i = startIndex; i < end; i++) {
					if (peak == 0) {
						if (0 != wave[i]) {
							peak = wave[i];
							++waveWidth;
						}
					} else if (peak > 0) {
						if (wave[i] > 0) {
							if (peak < wave[i]) {
								peak = wave[i];
							}
							++waveWidth;
						} else {
							if (debug) {
								System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n",
										waveWidth, altCount, i, peak);
							}
							// Reject if the width is outside the class range, the peak is not
							// beyond the threshold, or not above half the previous positive peak;
							// posCompare starts at 0, so the first is judged by threshold alone.
							if (waveWidth < widthRanges[cycleModeNumber][0] ||
									waveWidth > widthRanges[cycleModeNumber][1] || peak <= posThreshold || peak <= posCompare) {
								// A strong but too-narrow half-wave after 20 or more accepted ones
								// ends the preamble; dataStartAt is that half-wave's first sample.
								if (waveWidth < widthRanges[cycleModeNumber][0] && altCount >= 20 && peak > posThreshold) {
									int dataStartAt = i - waveWidth;
									if (debug) {
										System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", startIndex, dataStartAt, altCount);
									}
									return computeTiming(dataStartAt, widthSum, altCount, cycleModeNumber);
								}
								if (debug) {
									System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", i, waveWidth, peak);
								}
								break;
							}
							++altCount;
							widthSum += waveWidth;
							posCompare = peak / 2;
							if (altCount > 240) {		// 前导周期过长
								if (debug) {
									System.out.println("Too Long Pre cycles!");
								}
								break;
							}
							peak = wave[i];
							waveWidth = 1;
						}
					} else {
						if (wave[i] < 0) {
							if (peak > wave[i]) {
								peak = wave[i];
							}
							++waveWidth;
						} else {
							if (debug) {
								System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n",
										waveWidth, altCount, i, peak);
							}
							if (waveWidth < widthRanges[cycleModeNumber][0] ||
									waveWidth > widthRanges[cycleModeNumber][1] || peak >= negThreshold || peak >= negCompare) {
								if (waveWidth < widthRanges[cycleModeNumber][0] && altCount >= 20 && peak < negThreshold) {
									int dataStartAt = i - waveWidth;
									if (debug) {
										System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", startIndex, dataStartAt, altCount);
									}
									return computeTiming(dataStartAt, widthSum, altCount, cycleModeNumber);
								}
								if (debug) {
									System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", i, waveWidth, peak);
								}
								break;
							}
							++altCount;
							widthSum += waveWidth;
							negCompare = peak / 2;
							if (altCount > 240) {		// 前导周期过长
								if (debug) {
									System.out.println("Too Long Pre cycles!");
								}
								break;
							}
							peak = wave[i];
							waveWidth = 1;
						}
					}
				}
				startIndex = i;
			}
			++startIndex;
		}
		return null;
	}

	/**
	 * Classes 0 and 2 go to WaveDecoder; 1, and any other value, go to decodeBits.
	 */
	public static DecodeResult decode(int modeNum, short[] data, int end) {
		DecodeResult result = null;

		if (modeNum == 0 || modeNum == 2) {
			result = WaveDecoder.decode(data, end);
		} else if (modeNum == 1) {
			result = decodeBits(data, 0, end, 1);
		} else {
			result = decodeBits(data, 0, end, 3);
		}
		return result;
	}

	/**
	 * 逐个前导序列解码，保留校验通过且精确位数最多的结果
	 */
	private static DecodeResult decodeBits(short[] wave, int startAt, int end, int modeNum) {

		DecodeResult curResult = null;

		DecodeResult result = new DecodeResult(-1);

		short peak;
		int last_checkNum = -1;

		int lastMode = -1;
		while (startAt < end) {
			// Each pass times the next preamble at or after startAt; with none left, the best
			// result so far is returned.
			CycleParams param = findCycle(wave, startAt, end, -1, 0);
			if (param == null) {
				if (debug) {
					System.out.println("2");
				}
				return result;
			}
			if (debug) {
				System.out.println("cycleWidth =" + " " + param.cycle);
			}
			startAt = param.startAt;
			peak = wave[startAt];
			byte decodedBits[] = new byte[1600];
			curResult = new DecodeResult(-1);
			int waveWidth = 0;
			int altCount = 0;     // wave line count
			int j = 0;		// Bit Index
			int check = 0;
			for (; startAt < end; startAt++) {
				if (peak == 0) {
					if (wave[startAt] == 0) {
						continue;
					}
					peak = wave[startAt];
					++waveWidth;
					continue;
				}

				if (peak > 0) {    // 正峰
					if (wave[startAt] > 0) {
						if (peak < wave[startAt]) {
							peak = wave[startAt];
						}
						++waveWidth;
						continue;
					}
					if (peak <= posThreshold) {
						if (debug) {
							System.out.println("pulse err = " + peak);
						}
						break;
					}
					++altCount;
					if (debug) {
						System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", waveWidth, altCount, startAt, peak);
					}
				} else {                // 负峰
					if (wave[startAt] < 0) {
						if (peak > wave[startAt]) {
							peak = wave[startAt];
						}
						++waveWidth;
						continue;
					}
					if (peak >= negThreshold) {
						if (debug) {
							System.out.println("pulse err = " + peak);
						}
						break;
					}
					++altCount;
					if (debug) {
						System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", waveWidth, altCount, startAt, peak);
					}
				}

				// waveWidth resets only after every second half-wave, so at even altCount it spans
				// one full cycle, which is compared with param.cycle.
				if ((altCount % 2) == 0) {
					if (debug) {
						System.out.println("waveCount = " + altCount + " " + "clockRange = " + param.mode + " waveWidth = " + waveWidth);
					}
					// altCount 为偶数的时候处理打包

					if (param.mode == 1) {
						// Class 1: within ±3 of the cycle is a 0, 4 to 8 samples short is a 1,
						// anything else ends the candidate; cycle 22 gives 0 for 19–25, 1 for
						// 14–18.
						if ((waveWidth >= (param.cycle - 3)) && (waveWidth <= (param.cycle + 3))) {
							decodedBits[j++] = 0;
							if ((waveWidth >= (param.cycle - 1)) && (waveWidth <= (param.cycle + 1))) {
								// check counts cycles within one sample of the nominal cycle, the
								// score used to rank candidates.
								++check;
							}
							if (debug) {
								System.out.println("0");
							}
						} else if ((waveWidth >= (param.cycle - 6 - 2)) && (waveWidth <= (param.cycle - 6 + 2))) {
							decodedBits[j++] = 1;
							if ((waveWidth >= (param.cycle - 1)) && (waveWidth <= (param.cycle + 1))) {
								++check;
							}
							if (debug) {
								System.out.println("1");
							}
						} else {        //波型或时钟错误
							if (debug) {
								System.out.println("waveWidth err = " + waveWidth);
							}
							break;
						}

						if (j >= 1600) {
							if (debug) {
								System.out.printf("Buffer Overflow\n");
							}
							break;
						}
						waveWidth = 1;
					} else if (param.mode == 3) {
						// Class 3 bands: ±7 for a 0, 8 to 20 samples short for a 1; cycle 50 gives
						// 0 for 43–57, 1 for 30–42.
						if ((waveWidth >= (param.cycle - 7)) && (waveWidth <= (param.cycle + 7))) {
							decodedBits[j++] = 0;
							if ((waveWidth >= (param.cycle - 1)) && (waveWidth <= (param.cycle + 1))) {
								++check;
							}
							if (debug) {
								System.out.println("0");
							}
						} else if ((waveWidth >= (param.cycle - 14 - 6)) && (waveWidth <= (param.cycle - 14 + 6))) {
							decodedBits[j++] = 1;
							if ((waveWidth >= (param.cycle - 1)) && (waveWidth <= (param.cycle + 1))) {
								++check;
							}
							if (debug) {
								System.out.println("1");
							}
						} else {        //波型或时钟错误
							if (debug) {
								System.out.println("waveWidth err = " + waveWidth);
							}
							break;
						}

						if (j >= 1600) {
							if (debug) {
								System.out.printf("Buffer Overflow\n");
							}
							break;
						}
						waveWidth = 1;
					}
				}
				peak = wave[startAt];
			}

			// Until one candidate validates, attempts parse straight into result; afterwards a
			// candidate replaces it only if it validates with a higher check count, or an equal
			// count and a lower clock class.
			if (last_checkNum < 0) {
				parseFrame(result, decodedBits, j, param.mode);
				if (result.getStatus() == 0) {
					lastMode = param.mode;
					last_checkNum = check;
				}
			} else {
				parseFrame(curResult, decodedBits, j, param.mode);
				if (curResult.getStatus() == 0) {
					if ((last_checkNum < check || (last_checkNum == check && lastMode > param.mode))) {
						last_checkNum = check;
						lastMode = param.mode;
						result = curResult;
					}
				}
			}
		}

		if (debug) {
			System.out.println("last_checkNum = " + last_checkNum);
		}
		return result;
	}

	/**
	 * Each half-wave must be 3–28 samples wide and peak beyond the threshold and above half the
	 * previous same-sign peak; width sets the class (≤8 → 0, ≤13 → 1, ≤21 → 2, else 3). The 21st
	 * consecutive half-wave in one class returns w_idx, where this walk began; a failing half-wave
	 * ends the walk.
	 */
	public static WaveStart findStart(short[] buff, int start, int end) {
		WaveStart relt = new WaveStart();
		relt.startIndex = -1;
		relt.clock = -1;
		relt.pulseCount = 0;

		short peak = buff[0];

		int w_idx;
		for (w_idx = start; w_idx < end; w_idx++) {
			if ((buff[w_idx] <= posThreshold) && (buff[w_idx] >= negThreshold)) {
				continue;
			}
			peak = buff[w_idx];
			int waveWidth = 0;
			int negCompare = 0;
			int posCompare = 0;
			int lastWaveClock = -1;	// 上一个方波处在哪个RIClock范围内.
			int lastWaveWidth = 0;
			int waveCount = 0;		// 连续符合RIClock范围的方波个数
			int cur_idx;
			for (cur_idx = w_idx; cur_idx < end; cur_idx++) {
				if (peak == 0) {
					if (0 != buff[cur_idx]) {
						peak = buff[cur_idx];
						++waveWidth;
					}
				} else if (peak > 0) {
					if (buff[cur_idx] > 0) {
						if (peak < buff[cur_idx]) {
							peak = buff[cur_idx];
						}
						++waveWidth;
					} else {
						if ((waveWidth >= 3) && (waveWidth <= 28) && (peak > posThreshold) && (peak > posCompare)) {
							// 正常波形的宽度
							int clock = 3;			// 最慢时钟
							if (waveWidth <= 8) {
								clock = 0;			// 最快时钟, 超快
							} else if (waveWidth <= 13) {
								clock = 1;			// 较快
							} else if (waveWidth <= 21) {
								clock = 2;			// 普通
							}

							// A class change or a width jump over 2 restarts the count without
							// ending the walk; widths 10 then 13 restart it.
							if (lastWaveClock < 0 || clock != lastWaveClock || Math.abs(lastWaveWidth - waveWidth) > 2) {
								waveCount = 1;
							} else {
								waveCount++;
							}
							lastWaveClock = clock;
							lastWaveWidth = waveWidth;
							posCompare = peak / 2;
							if (waveCount > 20) {
								relt.startIndex = w_idx;
								relt.clock = clock;
								if (debug) {
									System.out.println("startIndex = " + relt.startIndex + " clock = " + relt.clock);
								}
								return relt;
							}
							peak = buff[cur_idx];
							waveWidth = 1;
						} else {	// 非有效波形宽度
							break;
						}
					}
				} else {
					if (buff[cur_idx] < 0) {
						if (peak > buff[cur_idx]) {
							peak = buff[cur_idx];
						}
						++waveWidth;
					} else {
						if ((waveWidth >= 3) && (waveWidth <= 28) && (peak < negThreshold) && (peak < negCompare)) {
							// 正常波形的宽度
							int clock = 3;			// 最慢时钟
							if (waveWidth <= 8) {
								clock = 0;			// 最快时钟, 超快
							} else if (waveWidth <= 13) {
								clock = 1;			// 较快
							} else if (waveWidth <= 21) {
								clock = 2;			// 普通
							}

							if (lastWaveClock < 0 || clock != lastWaveClock || Math.abs(lastWaveWidth - waveWidth) > 2) {
								waveCount = 1;
							} else {
								waveCount++;
							}
							lastWaveClock = clock;
							lastWaveWidth = waveWidth;
							negCompare = peak / 2;

							if (waveCount > 20) {
								relt.startIndex = w_idx;
								relt.clock = clock;
								if (debug) {
									System.out.println("startIndex = " + relt.startIndex + " clock = " + relt.clock);
								}
								return relt;
							}

							peak = buff[cur_idx];
							waveWidth = 1;
						} else {	// 非有效负波形宽度
							break;
						}
					}
				}
			}

			w_idx = cur_idx;	// 到cur_idx结束的都不是有效波形
		}
		return relt;
	}

	/**
	 * Bits come in 9-bit groups, 8 data bits MSB first then an even-parity bit, giving (totalBits
	 * - 5) / 9 bytes; 95 bits give 10. A valid frame is 0xA5, a big-endian length n, n bytes, a
	 * checksum at n + 3 and 0x5A at n + 4. Status -4 means too short or bad header, -5 bad length
	 * or trailer, -3 parity or checksum.
	 */
	private static void parseFrame(DecodeResult result, byte[] srcBuffer, int totalBits, int clockMode) {
		int frameLen = 0;

		int errorCount = 0;
		int idx = 0;
		// 当前字节中为1的位数
		int bitCount = 0;

		byte extraData[] = new byte[(totalBits - 5) / 9];

		if (totalBits <= 32) {
			result.setStatus(-4);
			return;
		}

		int checkBid = 128;    // 每8个数据位后跟1个校验位，从MSB开始
		int v = 0;    // 反演标志

		for (int i = 0; i < totalBits; ++i) {
			if (idx >= extraData.length) {
				break;
			}

			if (checkBid == 0) {
				// An inverted stream reads the 0xA5 header as 0x5A; 0x5A has four ones, so its
				// parity bit should be 0, and a 1 sets v for every later byte.
				if ((idx == 0) && (extraData[0] == 0x5A)) {
					if (srcBuffer[i] != (bitCount % 2)) {    // 第一个偶校验不一样，是反演
						v = 1;
					}
				}

				int parity = bitCount % 2;
				// With v set, each byte is flipped back and the expected parity inverted, since
				// the parity bit arrives inverted too.
				if (v != 0) {
					parity ^= 1;
					extraData[idx] ^= 0xFF;
				}

				if (srcBuffer[i] != parity) {
					++errorCount;
				}
				// The length is read from bytes 1 and 2 only if no parity error preceded it;
				// otherwise frameLen stays 0.
				if (idx == 2) {
					if (errorCount == 0) {
						frameLen = (extraData[1] & 0xFF) << 8 | (extraData[2] & 0xFF);
					}
				}

				++idx;
				checkBid = 128;
				bitCount = 0;
				continue;
			}

			if (srcBuffer[i] == 1) {
				extraData[idx] |= checkBid;
				++bitCount;
			}

			checkBid >>= 1;
			continue;
		}

		if (debug) {
			for (int k = 0; k < extraData.length; k++) {
				System.out.printf("%02X", extraData[k]);
			}
			System.out.println();
			System.out.printf("\nCheck Error Bytes:%d\n", errorCount);
		}

		if (extraData.length < 3) {
			result.setStatus(-4);
			return;
		}

		if (extraData[0] != (byte) 0xA5) {
			result.setStatus(-4);
			return;
		}

		// Byte frameLen + 4 must exist, so frameLen is at most length - 5; 10 bytes allow 5.
		if ((extraData.length - 5) < frameLen) {
			result.setStatus(-5);
			return;
		}

		if (extraData[frameLen + 4] != 0x5A) {
			result.setStatus(-5);
			return;
		}

		if (errorCount > 0) {
			result.setStatus(-3);
			return;
		}

		if (Checksum.calculate(extraData, 1, frameLen + 3) != extraData[frameLen + 3]) {
			result.setStatus(-3);
			return;
		}

		if (result.getFrameCount() == 0) {
			result.type = clockMode;
		}

		result.addFrame(extraData);
		return;
	}

	/**
	 * Walks back from end - 1 over at most 500 samples, counting consecutive half-waves 3–28 wide
	 * with peaks beyond the threshold; any other half-wave resets the count. Four in a row return
	 * -1, the signal still running; otherwise end is returned.
	 */
	public static int scanEnd(short[] buff, int start, int end) {
		int cur = end - 1;
		int wave_count = 0;	// 连续符合RIClock范围的方波个数
		int waveWidth = 0;
		short peak = buff[cur];
		int remain_wave_num = 500;
		while (remain_wave_num > 0 && cur >= start) {
			if (peak == 0) {
				if (0 != buff[cur]) {
					peak = buff[cur];
					++waveWidth;
				}
			} else if (peak > 0) {
				if (buff[cur] > 0) {
					if (peak < buff[cur]) {
						peak = buff[cur];
					}
					++waveWidth;
				} else {
					if ((waveWidth >= 3) && (waveWidth <= 28) && (peak > posThreshold)) {
						// 正常波形的宽度
						++wave_count;
					} else {
						wave_count = 0;
					}

					// 末尾仍有连续的有效方波
					if (wave_count > 3) {
						return -1;
					}

					peak = buff[cur];
					waveWidth = 1;
				}
			} else {
				if (buff[cur] < 0) {
					if (peak > buff[cur]) {
						peak = buff[cur];
					}
					++waveWidth;
				} else {
					if ((waveWidth >= 3) && (waveWidth <= 28) && (peak < negThreshold)) {
						// 正常波形的宽度
						++wave_count;
					} else {
						wave_count = 0;
					}

					// 末尾仍有连续的有效方波
					if (wave_count > 3) {
						return -1;
					}

					peak = buff[cur];
					waveWidth = 1;
				}
			}

			--remain_wave_num;
			--cur;
		}
		return end;
	}
}
;
