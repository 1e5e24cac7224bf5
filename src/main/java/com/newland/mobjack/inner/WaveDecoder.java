/*
 * Recovers data frames from 16-bit audio samples. decode runs decodeSegments with zero-crossing
 * edges, then with quarter-peak hysteresis if no frame resulted. decodeSegments calls scanWave to
 * find a run of at least 20 half-waves whose widths fit one of two ranges, turns their average
 * width into timing limits through buildParams, converts the following edges into bits and passes
 * them to decodeManchester. That method packs 9-bit groups into bytes, checks parity, framing and
 * checksum, and records the outcome in a DecodeResult. The static thresholds and width ranges are
 * shared by every step.
 */
package com.newland.mobjack.inner;

import android.os.Build;

final class WaveDecoder {
    /**
     * A half-wave peak must exceed the positive or go below the negative threshold to count; the
     * static block may change both from Build.MODEL.
     */
    static short peakThreshold = 2000;
    static short negPeakThreshold = -2000;
    /**
     * Accepted half-wave widths in samples, inclusive, for preamble detection; the index used
     * becomes CycleParams.mode and later the DecodeResult type.
     */
    private static final int[][] waveWidthRanges = new int[][]{{3, 7}, {14, 22}};
    static String model = null;
    /**
     * When true, each step prints trace output to standard out.
     */
    static boolean debug = false;
    
    static {
        // Build.MODEL is matched by prefix or suffix; models not listed keep ±2000.
        String deviceModel = Build.MODEL;
        if (deviceModel != null) {
            if (deviceModel.startsWith("GT-S5830")) {
                peakThreshold = 10000;
                negPeakThreshold = -10000;
            } else if (deviceModel.startsWith("MI-ONE")) {
                peakThreshold = 2000;
                negPeakThreshold = -2000;
            } else if (deviceModel.endsWith("V760")) {
                peakThreshold = 10000;
                negPeakThreshold = -10000;
            }
        }
    }
    
    /**
     * With polarity 1, a peak of 8000 gives -2000 and a peak of -8000 gives 2000; every other
     * polarity uses 0.
     */
    private static int computeHysteresis(short peak, int polarity) {
       switch(polarity) {
       case 1:
          return -peak / 4;
       case 0:
          return 0;
       default:
          return 0;
       }
    }
    
    /**
     * widthSum/waveCount is the average half-wave and twice that the cycle; half limits are 0.7
     * and 1.4 of it (floored), cycle limits 0.75 and 1.3 (ceiled). Example: widthSum 120,
     * waveCount 20 gives half 6 (4..8) and cycle 12 (9..16). scanWave calls this only with
     * waveCount of 20 or more, so there is no division by zero.
     */
    private static CycleParams buildParams(int startAt, int widthSum, int waveCount, int mode) {
       CycleParams params = new CycleParams();
       params.mode = mode;
       params.startAt = startAt;
       params.cycle = Math.round((widthSum << 1) / waveCount);
       params.half = Math.round(widthSum / waveCount);
       params.minCycle = (int)Math.ceil(0.75D * (double)(widthSum << 1) / (double)waveCount);
       params.maxCycle = (int)Math.ceil((double)(widthSum << 1) * 1.3D / (double)waveCount);
       params.minHalf = (int)Math.floor(0.7D * (double)widthSum / (double)waveCount);
       params.maxHalf = (int)Math.floor((double)widthSum * 1.4D / (double)waveCount);
       if(debug) {
          System.out.printf("cycle=%d, min=%d, max=%d, minHalf=%d, maxHalf=%d\n", new Object[]{Integer.valueOf(params.cycle), Integer.valueOf(params.minCycle), Integer.valueOf(params.maxCycle), Integer.valueOf(params.minHalf), Integer.valueOf(params.maxHalf)});
       }
       
       return params;
    }
    
    /**
     * Searches samples[start, end) for a preamble by following alternating half-waves from the
     * first sample beyond a threshold. A half-wave counts if its width fits
     * waveWidthRanges[rangeIndex] and its peak passes the threshold and half the previous counted
     * peak of the same sign. A too-long half-wave after at least 20 counted ones returns
     * CycleParams. Any other misfit, or more than 8000 half-waves, restarts the search one sample
     * past the failing index. Returns null once end is reached.
     */
    private static CycleParams scanWave(short[] samples, int start, int end, int polarity, int rangeIndex) {
          for(; start < end; ++start) {
             // Only a sample beyond a threshold can start a preamble; its sign picks the first
             // half-wave's direction.
             if(samples[start] > peakThreshold || samples[start] < negPeakThreshold) {
                short peak = samples[start];
                
                // err is the current half-wave's width in samples; posLimit and negLimit hold half
                // the last counted peak of each sign, so a half-wave much weaker than the previous
                // one of its sign is rejected.
                int err = 0;
                int waveCount = 0;
                int negLimit = 0;
                int posLimit = 0;
                int widthSum = 0;
                int index = start;

                while(true) {
                   if(index >= end) {
                      break;
                   }
                   // Inside a positive half-wave, which ends when a sample drops below
                   // computeHysteresis; until then peak tracks the maximum.
                   if(peak > 0) {
	                   if(samples[index] >= computeHysteresis(peak, polarity)) {
	                	   if(peak < samples[index]) {
	                           peak = samples[index];
	                       }
	                   } else {
	                       if(debug) {
	                          System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", err, waveCount, Integer.valueOf(index), Short.valueOf(peak));
	                       }
	
	                       // A valid half-wave is counted and the next one starts from the current
	                       // sample, which is already on the other side.
	                       if(err >= waveWidthRanges[rangeIndex][0] && err <= waveWidthRanges[rangeIndex][1] && peak > peakThreshold && peak > posLimit) {
	                          ++waveCount;
	                          widthSum += err;
	                          // Example: a peak of 9000 sets posLimit to 4500, so the next
	                          // positive half-wave needs a peak above 4500.
	                          posLimit = peak / 2;
	                          if(waveCount > 8000) {
	                             if(debug) {
	                                System.out.println("Too Long Pre cycles!");
	                             }
	                             break;
	                          }
	
	                          peak = samples[index];
	                          err = 0;
	                       } else {
	                          if(err > waveWidthRanges[rangeIndex][1] && waveCount >= 20 && peak > peakThreshold) {
	                              // The preamble ends at this too-long half-wave and data starts
	                              // at its middle, e.g. an edge at index 1000 with err 30 gives
	                              // 985.
	                              int dataStartAt = index - (err >> 1);
	                              if(debug) {
	                                 System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", new Object[]{Integer.valueOf(start), Integer.valueOf(dataStartAt), Integer.valueOf(waveCount)});
	                              }
	
	                              return buildParams(dataStartAt, widthSum, waveCount, rangeIndex);
	                           }
	
	                          if(debug) {
	                              System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", Integer.valueOf(index), Integer.valueOf(err), Short.valueOf(peak));
	                           }
	                          break;
	                       }
	                   }
	                }else {
                         // Same rules for a negative half-wave, using negPeakThreshold and
                         // negLimit.
                         if(samples[index] <= computeHysteresis(peak, polarity)) {
                             if(peak > samples[index]) {
                                peak = samples[index];
                             }
                         } else {
                             if(debug) {
                                System.out.printf("waveWidth=%d, waveCount=%d, index=%d, peak=%d\n", err, waveCount, Integer.valueOf(index), Short.valueOf(peak));
                             }

	                          if(err >= waveWidthRanges[rangeIndex][0] && err <= waveWidthRanges[rangeIndex][1] && peak < negPeakThreshold && peak < negLimit) {
	                        	 ++waveCount;
	                              widthSum += err;
	                              negLimit = peak / 2;
	                              if(waveCount > 8000) {
	                                 if(debug) {
	                                    System.out.println("Too Long Pre cycles!");
	                                 }
	
	                                 break;
	                              }
	
	                              peak = samples[index];
	                              err = 0;
	                           } else {
	                        	   if(err > waveWidthRanges[rangeIndex][1] && waveCount >= 20 && peak < negPeakThreshold) {
	                                   int dataStartAt = index - (err >> 1);
	                                   if(debug) {
	                                      System.out.printf("startAt=%d, dataStartAt=%d, waveCount=%d\n", new Object[]{Integer.valueOf(start), Integer.valueOf(dataStartAt), Integer.valueOf(waveCount)});
	                                   }
	                                   return buildParams(dataStartAt, widthSum, waveCount, rangeIndex);
	                                }
	                              if(debug) {
	                                 System.out.printf("invalid wave, index=%d, waveWidth=%d, peak=%d\n", new Object[]{Integer.valueOf(index), Integer.valueOf(err), Short.valueOf(peak)});
	                              }
	                              break;
	                          }
                         }
                   }
                   ++index;
                   ++err;
                }
                // The outer ++start then moves one sample past the failing index.
                start = index;
             }
          }
          return null;
       }
    
    public static DecodeResult decode(short[] samples, int length) {
        DecodeResult result = decodeSegments(samples, length, 0);
        // decodeSegments never returns null here; status is 0 only after addFrame, so polarity 1
        // runs only when polarity 0 produced no frame.
        return (result==null||result.getStatus()!=0)?decodeSegments(samples, length, 1):result;
     }
    
    /**
     * 获取报文
     * @param samples 数据
     * @param length 数据长度
     * @param polarity 0: edge at the zero crossing, 1: edge past a quarter of the peak on the opposite side
     * @return 解析结果
     */
    private static DecodeResult decodeSegments(short[] samples, int length, int polarity) {
       // Each outer pass finds one preamble, reads the bits after it and decodes them into result;
       // at most 3 passes run, so up to 3 frames can be collected.
       DecodeResult result = new DecodeResult(0);
       int loopCount = 0;
       int position = 0;
       // After the first preamble, rangeIndex keeps that preamble's mode; range 1 is tried as a
       // fallback only while rangeIndex is 0 and no frame has been decoded.
       int rangeIndex = 0;

       while(true) {
          if(debug) {
             System.out.printf("Loop=%d, start At %d and end at %d\n", Integer.valueOf(loopCount), Integer.valueOf(position), Integer.valueOf(length));
          }
          CycleParams params = scanWave(samples, position, length, polarity, rangeIndex);
          if(params == null && result.getStatus() != 0 && rangeIndex == 0) {
             // retry with the wider wave width range
             params = scanWave(samples, position, length, polarity, 1);
          }

          if(params == null) {
             return result;
          }

          rangeIndex = params.mode;
          // Bit reading starts at the middle of the long half-wave that ended the preamble.
          position = params.startAt;
          int cycle = params.cycle;
          int half = params.half;
          int minHalf = params.minHalf;
          int maxHalf = params.maxHalf;
          int minCycle = params.minCycle;
          int maxCycle = params.maxCycle;
          if(debug) {
             System.out.printf("startAt=%d, cycle=%d(%d~%d), half=%d(%d~%d)\n", new Object[]{Integer.valueOf(position), Integer.valueOf(cycle), Integer.valueOf(minCycle), Integer.valueOf(maxCycle), Integer.valueOf(half), Integer.valueOf(minHalf), Integer.valueOf(maxHalf)});
          }

          // One 0 or 1 per decoded bit; reaching 1600 stops the read.
          byte[] bits = new byte[1600];
          short peak = samples[position];
          int waveWidth = 0;
          // The first half-wave starts mid-wave at dataStartAt, so it is exempt from the amplitude
          // check.
          boolean firstEdge = true;
          // 1: waiting for a half cycle, 2: waiting for a full cycle
          int state = 1;
          int bitCount = 0;

          while(position < length) {
             boolean rising;
             // Follow the current half-wave until a sample crosses the hysteresis level; waveWidth
             // counts its samples and peak keeps its extreme.
             if(peak >= 0) {
	            if(samples[position] >= computeHysteresis(peak, polarity)) {
	                if(peak < samples[position]) {
	                   peak = samples[position];
	                }
	                ++waveWidth;
	                ++position;
	                continue;
	            }
	            // The read ends when a half-wave is shorter than minHalf, longer than maxCycle,
	            // or, after the first edge, too weak.
	            if(waveWidth < minHalf || waveWidth > maxCycle || peak < peakThreshold && !firstEdge) {
	               if(debug) {
	                  System.out.printf("\u65e0\u6548\u4e0b\u964d\u8fb9\u6cbf, index=%d, waveWidth=%d\n", Integer.valueOf(position), Integer.valueOf(waveWidth));
	               }
	               break;
	            }
	            // A falling edge yields bit 1 and a rising edge bit 0.
	            rising = false;
             }else {
	            if(samples[position] <= computeHysteresis(peak, polarity)) {
	                if(peak > samples[position]) {
	                   peak = samples[position];
	                }
	                ++waveWidth;
	                ++position;
	                continue;
	            }
	            if(waveWidth < minHalf || waveWidth > maxCycle || peak > negPeakThreshold && !firstEdge) {
	               if(debug) {
	                  System.out.printf("\u65e0\u6548\u4e0a\u5347\u8fb9\u6cbf, index=%d, waveWidth=%d\n", Integer.valueOf(position), Integer.valueOf(waveWidth));
	               }
	               break;
	            }
	            rising = true;
             }

             if(debug) {
                System.out.printf("status=%d, waveWidth=%d, index=%d\n", new Object[]{Integer.valueOf(state), Integer.valueOf(waveWidth), Integer.valueOf(position)});
             }
             // In state 1 the gap must be about a half and the edge carries a bit. In state 2, a
             // gap near a full cycle makes this edge carry a bit, while a gap nearer a half means
             // the edge lies between bits and the next half gap carries the bit.
             if(state == 1) {
                // maxHalf + 1 allows one sample of slack: with half limits 4..8, widths 4 to 9
                // pass.
                if(waveWidth < minHalf || waveWidth > maxHalf + 1) {
                   if(debug) {
                      System.out.printf("WAITING_HALF, index=%d, waveWidth=%d\n", Integer.valueOf(position), Integer.valueOf(waveWidth));
                   }
                   break;
                }

                bits[bitCount] = (byte) (rising ? 0 : 1);
                ++bitCount;
                if(bitCount >= 1600) {
                   if(debug) {
                      System.out.printf("Buffer Overflow\n", new Object[0]);
                   }
                   break;
                }

                state = 2;
             } else if(state == 2) {
            	 
                // With half 6 and cycle 12, width 8 is 2 from half and 4 from cycle, so nearHalf
                // is true; width 9 is 3 from each, and a tie counts as a full cycle.
                boolean nearHalf = Math.abs(waveWidth - half) < Math.abs(waveWidth - cycle);

                if(waveWidth >= minHalf && waveWidth <= maxCycle + 2) {
                   if(nearHalf) {
                      state = 1;
                   } else {
                      bits[bitCount] = (byte) (rising ? 0 : 1);
                      ++bitCount;
                      
                      if(bitCount >= 1600) {
                         if(debug) {
                            System.out.printf("Buffer Overflow\n", new Object[0]);
                         }
                         break;
                      }
                      
                      state = 2;
                   }
                } else {
                   if(debug) {
                      System.out.printf("WAITING_CYCLE, index=%d, waveWidth=%d\n", Integer.valueOf(position), Integer.valueOf(waveWidth));
                   }
                   break;
                }
             }
             // The edge sample opens the next half-wave: its sign sets the direction, and
             // waveWidth starts at 1 because this sample is counted.
             peak = samples[position];
             waveWidth = 1;
             firstEdge = false;
             ++position;
          }

          if(debug) {
             System.out.printf("end at %d\n", new Object[]{Integer.valueOf(position)});

             for(int bitIndex = 0; bitIndex < bitCount; ++bitIndex) {
                System.out.printf("%d", new Object[]{Byte.valueOf(bits[bitIndex])});
             }

             System.out.println();
          }

          // Bits read before the stop are decoded either way; params.mode becomes the result type
          // on the first accepted frame.
          decodeManchester(result, bits, bitCount, params.mode);
          if(debug) {
             System.out.printf("ProcessManchesterResult %s\n", new Object[]{result.getStatus() == 0?"Success":"Error"});
          }
          ++loopCount;
          // Searching resumes 100 samples after where reading stopped, and ends once position is
          // within 1000 samples of length.
          position += 100;
          if(loopCount >= 3) {
             break;
          }

          if(position <= 0 || position >= length - 1000) {
             break;
          }
       }

       return result;
    }

    /**
     * Reads 9-bit groups of 8 data bits, most significant first, plus a parity bit. Byte 0 must be
     * -91 (0xA5), bytes 1 and 2 are a big-endian payload length, the byte after the payload must
     * equal Checksum.calculate and the next must be 90 (0x5A). Failures set -4 (too few bits,
     * short or bad start), -5 (length or end byte) or -3 (parity or checksum); success adds the
     * frame.
     */
    private static void decodeManchester(DecodeResult result, byte[] bits, int bitCount, int type) {
       // Example: 95 bits give (95 - 5) / 9 = 10 bytes; bits after the last full group are
       // ignored.
       int frameLength = (bitCount - 5) / 9;
       byte[] frame = new byte[frameLength];
       int byteIndex = 0;
       // mask walks from 128 down to 1 as data bits are ORed in; at 0 the current bit is the
       // parity bit.
       int mask = 128;
       int parityErrors = 0;
       int payloadLength = 0;
       // ones counts the 1 bits of the current byte; the expected parity bit is ones % 2, so the 9
       // bits hold an even number of ones.
       int ones = 0;
       boolean inverted = false;
       if(bitCount > 32) {
      
          int bitIndex;
          for(bitIndex = 0; bitIndex < bitCount && byteIndex < frameLength; ++bitIndex) {
             if(mask == 0) {
                // every ninth bit is the parity bit of the preceding byte
                if(byteIndex == 0 && frame[0] == 90 && bits[bitIndex] != ones % 2) {
                   inverted = true;
                }

                int parity = ones % 2;
                // If byte 0 read as 90 with a wrong parity bit, the whole stream is taken as
                // inverted: each byte is XORed with 255 (90 becomes -91) and the expected parity
                // is flipped, which matches a fully inverted 9-bit group.
                if(inverted) {
                   parity ^= 1;
                   frame[byteIndex] = (byte)(frame[byteIndex] ^ 255);
                }

                if(bits[bitIndex] != parity) {
                   ++parityErrors;
                }

                // The length is set only when bytes 0 to 2 had no parity error; otherwise
                // payloadLength stays 0 for the checks below.
                if(byteIndex == 2 && parityErrors == 0) {
                    payloadLength = (frame[1] & 0xff) << 8 | frame[2] & 0xff;
                 }
                ++byteIndex;
                mask = 128;
                ones = 0;
             } else {
                if(bits[bitIndex] == 1) {
                   frame[byteIndex] |= mask;
                   ++ones;
                }

                mask >>= 1;
             }
          }

          if(debug) {
             for(bitIndex = 0; bitIndex < frame.length; ++bitIndex) {
                System.out.printf("%02X", new Object[]{Byte.valueOf(frame[bitIndex])});
             }

             System.out.println();
             System.out.printf("\nCheck Error Bytes:%d\n", new Object[]{Integer.valueOf(parityErrors)});
          }

          if(frame.length < 3) {
             result.setStatus(-4);
          } else if(frame[0] != -91) {
             result.setStatus(-4);
          } else if(frame.length - 5 < payloadLength) {
             result.setStatus(-5);
          } else if(frame[payloadLength + 4] != 90) {
             result.setStatus(-5);
          } else if(parityErrors > 0) {
             // Parity errors are reported only after framing passes, so a bad start or length
             // yields -4 or -5 first.
             result.setStatus(-3);
          } else if(Checksum.calculate(frame, 1, payloadLength + 3) != frame[payloadLength + 3]) {
             result.setStatus(-3);
          } else {
             // The type of the first accepted frame is kept; later frames do not change it.
             if(result.getFrameCount() == 0) {
                result.type = type;
             }

             result.addFrame(frame);
          }
       } else {
          result.setStatus(-4);
       }

    }
}
