/*
 * Turns a byte payload into an 8-bit stereo square-wave signal at 48 kHz and plays it through an
 * AudioTrack on the music stream. The constructor frames the payload with buildPacket, sizes a
 * buffer with estimateLength, writes a half-second preamble and then fillBuffer output into it,
 * and softens edges with smoothWaveform. fillBuffer can emit Manchester-framed and FSK-framed
 * copies through encodeFrame and a pilot section through writeBitPattern. start launches a
 * SendTask thread. playLoop plays the first buffer once, then polls the pendingData slot that
 * encodeAndQueue fills and replays each new buffer. stop mutes the stream, clears running and
 * waits for the thread.
 */
package com.BrisaZo.Driver.inner;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.audiofx.BassBoost;
import android.os.Build;

import com.BrisaZo.Data.ErrorCode;
import com.BrisaZo.Utils.ByteUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Mode, phase and bass-boost settings are static, so every instance shares them. The track, the
 * buffers and the pending slot belong to one instance.
 */
public class AudioDataSender {
    /**
     * All sizes below count bytes of interleaved left/right 8-bit samples, so 48000 bytes hold
     * 24000 frames, which is half a second at this rate.
     */
    private static final int AUDIOTRACK_SAMPLE_RATE = 48000;
    /**
     * Set true by the constructor when Build.MODEL matches one of its listed strings. Because the
     * field is static, once it is set it applies to every instance.
     */
    private static boolean bassBoostDevice = false;
    /**
     * Effect attached to the current track's audio session. playLoop releases and recreates it
     * with each new track, and stop also releases it.
     */
    private static BassBoost bassBoost;
    /**
     * When true the right byte carries the same level as the left. When false, the initial value,
     * it carries the opposite level, for example left 0 with right 0xFF.
     */
    private static boolean invertPhase = false;
    /**
     * Selects the Manchester-framed copies in fillBuffer and estimateLength. A value of 1 or 2
     * adds one frame, 3 or 4 adds two frames in opposite polarity orders, and any other value adds
     * none.
     */
    private static int firstMode = 0;
    /**
     * Makes the same choice for the FSK-framed copies, which encodeFrame produces when its flag1
     * is true.
     */
    private static int secondMode = 0;
    /**
     * A non-zero value adds the pilot section (preamble, one cycle per packet bit, trailer) to
     * every built buffer.
     */
    private static int sendPilot = 1;
    /**
     * Set after a queued buffer is written and cleared when a locked pass finds nothing. While it
     * is true, playLoop polls the slot without sleeping.
     */
    private static boolean audioPlaying = false;
    /**
     * Read by the playback loop on its own thread, hence volatile. start sets it before the thread
     * begins, and stop clears it.
     */
    private volatile boolean running = false;
    /**
     * Single-slot handoff from encodeAndQueue to playLoop, guarded by dataMonitor. A new buffer
     * replaces any buffer not yet played.
     */
    private byte[] pendingData = null;
    private Thread sendThread = null;
    /**
     * Held by playLoop while it swaps tracks and consumes the slot.
     */
    private Lock dataLock = new ReentrantLock();
    /**
     * Only the value 2 changes behaviour. encodeFrame then writes 120 bytes of 0x80 in the FSK
     * header in place of twelve 1 units.
     */
    private int variant = 0;
    private final Object dataMonitor = new Object();
    /**
     * Built by the constructor and played first by playLoop: a 48000-byte preamble followed by
     * fillBuffer output.
     */
    private byte[] outputBuffer = null;
    private byte[] toneBuffer = null;
    private AudioTrack audioTrack = null;
    private AudioManager audioManager;
    private PowerOnDriver host;
    private int maxVolume;
    /**
     * Starts as the stream volume at construction. restoreMaxVolume overwrites it with the volume
     * current when playback begins, and restoreSavedVolume puts that value back.
     */
    private int savedVolume;
    /**
     * Platform minimum for this format. estimateLength uses it as a lower bound on buffer size.
     */
    private int minBufferSize;


    public AudioDataSender(PowerOnDriver pod, byte[] data) {
        host = pod;
        // Holds the device model string, which is compared case-insensitively against the list
        // below.
        String manufacturer = Build.MODEL;
        audioManager = host.getAudioManager();
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Must be read before buildBuffers, because estimateLength compares against it. While it
        // is still 0, no lower bound would apply.
        minBufferSize = AudioTrack.getMinBufferSize(AUDIOTRACK_SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT);
        buildBuffers(data);
        // A matching model turns on bass boost for every track playLoop creates. The buffers built
        // just above do not depend on this flag.
        if (manufacturer.equalsIgnoreCase("MI 2") ||
                manufacturer.equalsIgnoreCase("MI 2S") ||
                manufacturer.equalsIgnoreCase("MI 2A") ||
                manufacturer.equalsIgnoreCase("ZTE V988") ||
                manufacturer.equalsIgnoreCase("MOTOROLA XT910") ||
                manufacturer.equalsIgnoreCase("HUAWEI P6-U06") ||
                manufacturer.equalsIgnoreCase("HUAWEI MT1-U06") ||
                manufacturer.equalsIgnoreCase("HUAWEI MT1-T00") ||
                manufacturer.equalsIgnoreCase("HUAWEI G520-5000") ||
                manufacturer.equalsIgnoreCase("HUAWEI D2-2010") ||
                manufacturer.equalsIgnoreCase("HTC Z560E") ||
                manufacturer.equalsIgnoreCase("HTC X920E") ||
                manufacturer.equalsIgnoreCase("HTC T329T") ||
                manufacturer.equalsIgnoreCase("HTC T329D") ||
                manufacturer.equalsIgnoreCase("HTC T328W") ||
                manufacturer.equalsIgnoreCase("HTC T327W") ||
                manufacturer.equalsIgnoreCase("HTC T327T") ||
                manufacturer.equalsIgnoreCase("HTC T327D") ||
                manufacturer.equalsIgnoreCase("HTC T320E") ||
                manufacturer.equalsIgnoreCase("HTC S710D") ||
                manufacturer.equalsIgnoreCase("HTC T528T") ||
                manufacturer.equalsIgnoreCase("HTC 606W")
                ) {
            bassBoostDevice = true;
        }
    }

    /**
     * Writes one 10-byte unit of five stereo frames held at a constant level, so a run of units
     * forms a square wave whose level follows bit. flag1 picks the left polarity: when true, bit 1
     * gives 0xFF and bit 0 gives 0; when false, the two are reversed. flag2 decides whether the
     * right byte equals the left (true) or is its opposite. For example, bit 1 with flag1 true and
     * flag2 false writes 0xFF,0 five times. Always returns 10, which callers add to their offset.
     */
    private int writeSyncBytes(byte[] out, int offset, int bit, boolean flag1, boolean flag2) {
        int val1;
        int val2;
        if (flag1) {
            if (flag2) {
                val1 = bit == 0 ? 0 : -1;
                val2 = bit == 0 ? 0 : -1;
            } else {
                val1 = bit == 0 ? 0 : -1;
                val2 = bit == 0 ? -1 : 0;
            }
        } else {
            if (flag2) {
                val1 = bit == 0 ? -1 : 0;
                val2 = bit == 0 ? -1 : 0;
            } else {
                val1 = bit == 0 ? -1 : 0;
                val2 = bit == 0 ? 0 : -1;
            }
        }

        // The counter advances twice per pass, so i takes 0, 2, 4, 6 and 8, writing exactly 10
        // bytes. The caller must leave that much room.
        for (int i = 0; i < 10; ++i) {
            out[i + offset] = (byte) val1;
            ++i;
            out[i + offset] = (byte) val2;
        }

        return 10;
    }

    /**
     * FSK-encodes each byte most significant bit first, at 120 bytes (60 frames) per bit. A 1 is
     * two cycles of a 30-frame square wave (1600 Hz at 48 kHz), and a 0 is three cycles of a
     * 20-frame wave (2400 Hz), so both symbols last 1.25 ms and each starts at the level chosen by
     * flag1. There is no bounds check here; encodeFrame's capacity test covers the 960 bytes per
     * data byte. Returns the new offset, not a count.
     */
    private int encodeDataBits(byte[] data, byte[] buffer, int offset, boolean flag1, boolean flag2) {
        for (int byteIdx = 0; byteIdx < data.length; ++byteIdx) {
            for (int bitIdx = 7; bitIdx >= 0; --bitIdx) {
                // Sign extension of the byte does not change the result, because the mask keeps
                // only bit bitIdx.
                int bit = (data[byteIdx] >> bitIdx) & 1;
                int vol;
                if (bit != 0) {
                    for (int rep = 0; rep < 2; ++rep) {
                        for (int i = 0; i < 15; ++i) {
                            vol = flag1 ? 0 : -1;
                            buffer[offset++] = (byte) vol;
                            if (flag2) {
                                buffer[offset++] = (byte) vol;
                            } else {
                                buffer[offset++] = (byte) (vol == 0 ? -1 : 0);
                            }
                        }

                        for (int i = 0; i < 15; ++i) {
                            vol = flag1 ? -1 : 0;
                            buffer[offset++] = (byte) vol;
                            if (flag2) {
                                buffer[offset++] = (byte) vol;
                            } else {
                                buffer[offset++] = (byte) (vol == 0 ? -1 : 0);
                            }
                        }
                    }
                } else {
                    for (int rep = 0; rep < 3; ++rep) {
                        for (int i = 0; i < 10; ++i) {
                            vol = flag1 ? 0 : -1;
                            buffer[offset++] = (byte) vol;
                            if (flag2) {
                                buffer[offset++] = (byte) vol;
                            } else {
                                buffer[offset++] = (byte) (vol == 0 ? -1 : 0);
                            }
                        }

                        for (int i = 0; i < 10; ++i) {
                            vol = flag1 ? -1 : 0;
                            buffer[offset++] = (byte) vol;
                            if (flag2) {
                                buffer[offset++] = (byte) vol;
                            } else {
                                buffer[offset++] = (byte) (vol == 0 ? -1 : 0);
                            }
                        }
                    }
                }
            }
        }

        return offset;
    }

    /**
     * Appends one framed copy of data at offset and returns the new offset. flag1 false chooses
     * the Manchester-coded format and flag1 true the FSK format; flag2 and flag3 pass polarity and
     * the right-channel relation on to the unit writers. Each branch first checks that strictly
     * more room remains than it will write. If not, it prints the shortfall and returns offset
     * unchanged with nothing written, and a null data array does the same.
     */
    private int encodeFrame(byte[] data, byte[] buffer, int offset, boolean flag1, boolean flag2, boolean flag3) {
        if (data == null) {
            return offset;
        } else if (!flag1) {
            byte[] encoded = encodeManchester(data);
            // Needed bytes are sixteen header units plus sixteen units per Manchester byte, at ten
            // bytes per unit, plus a 400-byte trailer. For a 6-byte packet the encoded length is
            // 17, so (16 + 17·16)·10 + 400 = 3280, and more than 3280 bytes must remain.
            // estimateLength's extra 10 bytes let this strict test pass.
            if (buffer.length - offset > (16 + (5 + data.length * 2) * 16) * 2 * 5 + 400) {
                // The header is sixteen 1 units, 160 bytes, written before the first character.
                for (int i = 0; i < 16; ++i) {
                    offset += writeSyncBytes(buffer, offset, 1, flag2, flag3);
                }

                // Each Manchester byte goes out as 16 units in the shape of a serial character:
                // one 0 start unit, eight data units least significant bit first, a parity unit
                // and six 1 units.
                for (int i = 0; i < encoded.length; ++i) {
                    offset += writeSyncBytes(buffer, offset, 0, flag2, flag3);
                    // oneCount counts the 1 bits, so the parity unit is 1 exactly when that count
                    // is odd. This makes the total of 1 units across data and parity even; for
                    // 0x99, four ones give parity 0.
                    int oneCount = 0;
                    int mask = 1;

                    for (int k = 0; k < 8; ++k) {
                        int bitType = encoded[i] & mask;
                        if (bitType != 0) {
                            ++oneCount;
                        }

                        offset += writeSyncBytes(buffer, offset, bitType, flag2, flag3);
                        mask <<= 1;
                    }

                    // parity bit
                    offset += writeSyncBytes(buffer, offset, oneCount % 2 == 0 ? 0 : 1, flag2, flag3);

                    for (int k = 0; k < 6; ++k) {
                        offset += writeSyncBytes(buffer, offset, 1, flag2, flag3);
                    }
                }

                // The trailer is ten cycles of a 20-frame square wave, 400 bytes, always starting
                // low on the left regardless of flag2. The offset guard, checked before each byte
                // pair, stops it early at the end of the buffer.
                for (int rep = 0; rep < 10 && offset < buffer.length; ++rep) {
                    for (int i = 0; i < 10 && offset < buffer.length; ++i) {
                        buffer[offset++] = 0;
                        buffer[offset++] = (byte) (flag3 ? 0 : -1);
                    }

                    for (int i = 0; i < 10 && offset < buffer.length; ++i) {
                        buffer[offset++] = -1;
                        buffer[offset++] = (byte) (flag3 ? -1 : 0);
                    }
                }

                return offset;
            }

            // Prints the bytes needed minus the bytes available. Zero means the space exactly
            // equalled the requirement, which the strict test still rejects.
            System.out.println("*************************" + ((((5 + data.length * 2) * 16 + 16) * 2 * 5 + 400) - buffer.length + offset));
        } else if (buffer.length - offset > ((8 * data.length * 12) + 58) * 2 * 5 + 400) {
            // The header is runs of three 0, three 1 and three 0 units, followed by twelve more
            // units below.
            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 0, flag2, flag3);
            }

            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 1, flag2, flag3);
            }

            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 0, flag2, flag3);
            }

            int vol;
            // With variant 2 the twelve units become silence. The inner counter steps by two,
            // writing 10 bytes of 0x80 (the 8-bit PCM midpoint) per pass, 120 bytes in all, the
            // same size as twelve units.
            if (variant == 2) {
                for (int rep = 0; rep < 12; ++rep) {
                    for (int i = 0; i < 10; ++i) {
                        vol = 0x80;
                        buffer[offset++] = (byte) vol;
                        ++i;
                        buffer[offset++] = (byte) vol;
                    }
                }
            } else {
                for (int i = 0; i < 12; ++i) {
                    offset += writeSyncBytes(buffer, offset, 1, flag2, flag3);
                }
            }

            // start marker before the data bits
            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 0, flag2, flag3);
            }

            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 1, flag2, flag3);
            }

            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 0, flag2, flag3);
            }

            for (int i = 0; i < 4; ++i) {
                offset += writeSyncBytes(buffer, offset, 1, flag2, flag3);
            }

            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 0, flag2, flag3);
            }

            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 1, flag2, flag3);
            }

            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 0, flag2, flag3);
            }

            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 1, flag2, flag3);
            }

            // encodeDataBits returns an absolute offset, so its result is assigned rather than
            // added.
            offset = encodeDataBits(data, buffer, offset, flag2, flag3);

            // end marker after the data bits
            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 0, flag2, flag3);
            }

            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 1, flag2, flag3);
            }

            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 0, flag2, flag3);
            }

            for (int i = 0; i < 3; ++i) {
                offset += writeSyncBytes(buffer, offset, 1, flag2, flag3);
            }

            // Writes the same 400-byte trailer as the Manchester branch.
            for (int rep = 0; rep < 10 && offset < buffer.length; ++rep) {
                for (vol = 0; vol < 10 && offset < buffer.length; ++vol) {
                    buffer[offset++] = 0;
                    buffer[offset++] = (byte) (flag3 ? 0 : -1);
                }

                for (vol = 0; vol < 10 && offset < buffer.length; ++vol) {
                    buffer[offset++] = -1;
                    buffer[offset++] = (byte) (flag3 ? -1 : 0);
                }
            }

            return offset;
        } else {
            System.out.println("***************************" + (((8 * data.length * 12 + 58) * 2 * 5 + 400) - buffer.length + offset));
        }
        return offset;
    }

    /**
     * Writes one full square-wave cycle for a pilot bit. bitIndex 0 gives 10 frames at one level
     * and 10 at the other (40 bytes, 2400 Hz); any other value gives 7 and 7 (28 bytes, about 3429
     * Hz). flag1 and flag2 set polarity as in writeSyncBytes, and the second half uses the
     * opposite of each byte. Returns the bytes written, for the caller to add to its offset, and
     * makes no bounds check.
     */
    private int writeBitPattern(byte[] buffer, int offset, int bitIndex, boolean flag1, boolean flag2) {
        int v1;
        int v2;
        if (flag1) {
            if (flag2) {
                v1 = 0;
                v2 = 0;
            } else {
                v1 = 0;
                v2 = -1;
            }
        } else {
            if (flag2) {
                v1 = -1;
                v2 = -1;
            } else {
                v1 = -1;
                v2 = 0;
            }
        }

        int count;
        if (bitIndex == 0) {
            // count steps by two per pass, so count < 20 writes ten frames, and count < 14 below
            // writes seven.
            for (count = 0; count < 20; ++count) {
                buffer[offset++] = (byte) v1;
                ++count;
                buffer[offset++] = (byte) v2;
            }

            for (count = 0; count < 20; ++count) {
                buffer[offset++] = (byte) (v1 == -1 ? 0 : -1);
                ++count;
                buffer[offset++] = (byte) (v2 == -1 ? 0 : -1);
            }

            return 40;
        } else {
            for (count = 0; count < 14; ++count) {
                buffer[offset++] = (byte) v1;
                ++count;
                buffer[offset++] = (byte) v2;
            }

            for (count = 0; count < 14; ++count) {
                buffer[offset++] = (byte) (v1 == -1 ? 0 : -1);
                ++count;
                buffer[offset++] = (byte) (v2 == -1 ? 0 : -1);
            }

            return 28;
        }
    }

    /**
     * The tone buffer is built before the output buffer. Both read the static invertPhase and mode
     * fields as they stand at this moment.
     */
    private void buildBuffers(byte[] data) {
        buildToneBuffer();
        buildOutput(data);
    }

    /**
     * Reserves 48000 bytes ahead of the estimated signal, and the loop fills them with up to 1200
     * cycles of a 20-frame square wave (1200 × 40 = 48000 bytes). The first two cycles use ±64
     * around the 0x80 midpoint (0x40/0xC0), and the rest swing fully between 0x00 and 0xFF.
     * fillBuffer continues from where the preamble stopped. smoothWaveform then runs over the
     * whole array before it is stored in outputBuffer.
     */
    private void buildOutput(byte[] data) {
        byte[] packet = buildPacket(data);
        int estimated = estimateLength(packet, firstMode, secondMode, sendPilot);
        int outLen = AUDIOTRACK_SAMPLE_RATE + estimated + 10;
        byte[] output = new byte[outLen];
        int pos = 0;
        for (int block = 0; block < 1200 && pos < output.length; ++block) {
            for (int i = 0; i < 10; ++i) {
                if (pos >= output.length) {
                    break;
                }
                if (block < 2) {
                    output[pos++] = 64;
                    output[pos++] = invertPhase ? (byte) 64 : (byte) -64;
                } else {
                    output[pos++] = 0;
                    output[pos++] = invertPhase ? (byte) 0 : (byte) -1;
                }
            }
            for (int i = 0; i < 10; ++i) {
                if (pos >= output.length) {
                    break;
                }
                if (block < 2) {
                    output[pos++] = -64;
                    output[pos++] = invertPhase ? (byte) -64 : (byte) 64;
                } else {
                    output[pos++] = -1;
                    output[pos++] = invertPhase ? (byte) -1 : (byte) 0;
                }
            }
        }
        fillBuffer(packet, output, pos);
        smoothWaveform(output);
        outputBuffer = output;
    }

    /**
     * Builds 20000 stereo frames (40000 bytes) of a full-swing square wave. phase is round(i/10)
     * mod 2, and Math.round rounds halves up, so frames 0–4 are low, 5–14 high, 15–24 low, and so
     * on. That gives a 20-frame period after a shortened first half-cycle. The right byte follows
     * invertPhase as elsewhere.
     */
    private void buildToneBuffer() {
        int toneLength = (int) Math.round(20000.0D);
        byte[] buffer = new byte[toneLength << 1];
        for (int i = 0; i < toneLength; ++i) {
            int idx = i << 1;
            int phase = (int) Math.round(i / 10.0D) % 2;
            if (phase == 0) {
                buffer[idx] = 0;
                buffer[idx + 1] = invertPhase ? (byte) 0 : (byte) 0xFF;
            } else {
                buffer[idx] = (byte) 0xFF;
                buffer[idx + 1] = invertPhase ? (byte) 0xFF : 0;
            }
        }
        smoothWaveform(buffer);
        toneBuffer = buffer;
    }

    /**
     * Halves the swing of samples around each edge in place, mapping each touched byte to
     * (unsigned value + 0x80) / 2: 0x00 becomes 0x40, 0xFF becomes 0xBF and 0x80 stays 0x80. An
     * edge is found when a left byte (even index) differs from the previous frame's left byte.
     * Both frames, left and right, are then halved and the scan jumps two frames ahead. For a
     * non-empty array the first frame is always halved. Bytes are read at i+1, so the length must
     * be even.
     */
    private void smoothWaveform(byte[] buffer) {
        int i = 0;
        while (i < buffer.length) {
            if (i >= 2) {
                if (buffer[i] != buffer[i - 2]) {
                    buffer[i - 2] = (byte) ((short) ((short) (buffer[i - 2] & 0xff) + 0x80) / 2);
                    buffer[i] = (byte) ((short) ((short) (buffer[i] & 0xff) + 0x80) / 2);
                    buffer[i - 1] = (byte) ((short) ((short) (buffer[i - 1] & 0xff) + 0x80) / 2);
                    buffer[i + 1] = (byte) ((short) ((short) (buffer[i + 1] & 0xff) + 0x80) / 2);
                    // a smoothed edge also skips the following sample pair
                    i += 4;
                } else {
                    i += 2;
                }
            } else {
                buffer[0] = (byte) ((short) ((short) (buffer[0] & 0xff) + 0x80) / 2);
                buffer[1] = (byte) ((short) ((short) (buffer[1] & 0xff) + 0x80) / 2);
                i += 4;
            }
        }
    }

    /**
     * Expands each byte into two by replacing every bit with a pair, 1 as 10 and 0 as 01, high
     * nibble first. For 0xA5 (1010 0101) the high nibble gives 10 01 10 01 = 0x99 and the low
     * nibble 01 10 01 10 = 0x66. The output starts with five leading bytes, the first two 0xBD and
     * the next three left at zero, so a 6-byte packet yields 17 bytes.
     */
    private byte[] encodeManchester(byte[] data) {
        byte[] out = new byte[data.length * 2 + 5];
        for (int i = 0; i < 2; i++) {
            out[i] = (byte) 0xBD;
        }
        for (int i = 0; i < data.length; i++) {
            int b = data[i] & 0xFF;
            int code = (b & 0x80) != 0 ? 128 : 64;
            code = (data[i] & 64) != 0 ? code | 32 : code | 16;
            code = (data[i] & 32) != 0 ? code | 8 : code | 4;
            code = (data[i] & 16) != 0 ? code | 2 : code | 1;
            out[i * 2 + 5] = (byte) (code & 0xFF);
            code = (data[i] & 8) != 0 ? 128 : 64;
            code = (data[i] & 4) != 0 ? code | 32 : code | 16;
            code = (data[i] & 2) != 0 ? code | 8 : code | 4;
            code = (data[i] & 1) != 0 ? code | 2 : code | 1;
            out[i * 2 + 5 + 1] = (byte) (code & 0xFF);
        }
        if (DebugLog.isDebugEnabled()) {
            System.out.println("Sending Manchester:");
            for (int i = 0; i < out.length; i++) {
                System.out.printf("%02X", out[i]);
            }
            System.out.println();
        }
        return out;
    }

    /**
     * Frames data as 0xA5, then two bytes from ByteUtils.decimalToBCD(data.length), then the data,
     * then 0x5A. The last byte comes from ByteUtils.CalumLRC over the packet, with 1 and
     * packet.length - 2 as bounds. One data byte gives a 6-byte packet, and the two-byte copy
     * requires decimalToBCD to return at least two bytes.
     */
    byte[] buildPacket(byte[] data) {
        byte[] packet = new byte[data.length + 5];
        packet[0] = (byte) 0xA5;
        System.arraycopy(ByteUtils.decimalToBCD(data.length), 0, packet, 1, 2);
        System.arraycopy(data, 0, packet, 3, data.length);
        packet[packet.length - 2] = (byte) 0x5A;
        packet[packet.length - 1] = ByteUtils.CalumLRC(packet, 1, packet.length - 2);
        if (DebugLog.isDebugEnabled()) {
            System.out.println("Sending:");
            for (int i = 0; i < packet.length; i++) {
                System.out.printf("%02X", packet[i]);
            }
            System.out.println();
        }
        return packet;
    }

    /**
     * Predicts how many bytes fillBuffer writes for a packet (data here is the packet) with the
     * given modes. encodeFrame's capacity checks and the unguarded pilot writes both depend on
     * this size. Each Manchester or FSK frame is counted once or twice, with 10 bytes of slack per
     * mode. The pilot adds 40 bytes per 0 bit and 28 per 1 bit, plus 4000 + 5120 bytes for its
     * 100-cycle preamble and 128-cycle trailer.
     */
    int estimateLength(byte[] data, int mode1, int mode2, int pilot) {
        int estimatedLength = 0;
        if (mode1 == 0x01 || mode1 == 0x02) {
            estimatedLength += (5 + data.length * 2) * 16 + 16;
            // For a 6-byte packet, (5 + 12)·16 + 16 = 288 units; ×10 bytes + 400 gives 3280, and
            // the next line adds 10 for 3290 per frame.
            estimatedLength = estimatedLength * 2 * 5 + 400;
            estimatedLength += 10;
        } else if (mode1 == 0x03 || mode1 == 0x04) {
            estimatedLength += (5 + data.length * 2) * 16 + 16;
            estimatedLength = estimatedLength * 2 * 5 + 400;
            // Two frames give 6560 + 10 = 6570. After the first frame 3290 bytes remain, which is
            // still more than the 3280 the second frame needs.
            estimatedLength *= 2;
            estimatedLength += 10;
        }

        if (mode2 == 0x01 || mode2 == 0x02) {
            // For a 6-byte packet this adds 6740, and the next line adds another 10.
            estimatedLength += ((8 * data.length * 12) + 58) * 2 * 5 + 400;
            estimatedLength += 10;
        } else if (mode2 == 0x03 || mode2 == 0x04) {
            estimatedLength += (((8 * data.length * 12) + 58) * 2 * 5 + 400) * 2;
            estimatedLength += 10;
        }

        if (pilot != 0) {
            int count1 = 0;
            int count0 = 0;
            int dataLen = data.length;
            // Bits are counted least significant first, the same order fillBuffer uses for the
            // pilot.
            for (int j = 0; j < dataLen; ++j) {
                for (int i = 0; i < 8; ++i) {
                    byte temp = data[j];
                    temp = (byte) (temp >> i);
                    temp = (byte) (temp & 1);
                    if (temp != 0) {
                        ++count1;
                    } else {
                        ++count0;
                    }
                }
            }

            // For example, 48 packet bits with 20 zeros and 28 ones give (400 + 392)·2 + 9120 =
            // 10704 bytes.
            estimatedLength += (count0 * 20 + count1 * 14) * 2 + 4000 + 5120;
        }

        // A result below the platform minimum is raised to the next multiple of 20 above it; a
        // minimum of 3840 gives 3860. With both modes 0 and sendPilot 0 the estimate is 0, so this
        // floor alone sizes the buffer.
        if (estimatedLength < minBufferSize) {
            estimatedLength = (minBufferSize / 20 + 1) * 20;
        }
        return estimatedLength;
    }

    /**
     * Writes the signal from startPos: Manchester frames chosen by firstMode, FSK frames by
     * secondMode, the pilot section if sendPilot is non-zero, and then a fill for the rest of
     * output. Modes 3 and 4 write two frames, polarity true then false, or false then true. The
     * pilot section has no bounds checks, so output must be at least as large as estimateLength's
     * result for the same packet and modes.
     */
    void fillBuffer(byte[] packet, byte[] output, int startPos) {
        int pos = startPos;
        if (firstMode == 0x01) {
            pos = encodeFrame(packet, output, pos, false, true, invertPhase);
        } else if (firstMode == 0x02) {
            pos = encodeFrame(packet, output, pos, false, false, invertPhase);
        } else if (firstMode == 0x03) {
            pos = encodeFrame(packet, output, pos, false, true, invertPhase);
            pos = encodeFrame(packet, output, pos, false, false, invertPhase);
        } else if (firstMode == 0x04) {
            pos = encodeFrame(packet, output, pos, false, false, invertPhase);
            pos = encodeFrame(packet, output, pos, false, true, invertPhase);
        }

        if (secondMode == 0x01) {
            pos = encodeFrame(packet, output, pos, true, true, invertPhase);
        } else if (secondMode == 0x02) {
            pos = encodeFrame(packet, output, pos, true, false, invertPhase);
        } else if (secondMode == 0x03) {
            pos = encodeFrame(packet, output, pos, true, true, invertPhase);
            pos = encodeFrame(packet, output, pos, true, false, invertPhase);
        } else if (secondMode == 0x04) {
            pos = encodeFrame(packet, output, pos, true, false, invertPhase);
            pos = encodeFrame(packet, output, pos, true, true, invertPhase);
        }

        // The pilot starts with 100 cycles of the 20-frame wave (the first two at ±64), 4000
        // bytes. Each packet bit, least significant first, then becomes one writeBitPattern cycle
        // with polarity fixed to true. It ends with 128 full cycles, 5120 bytes.
        if (sendPilot != 0) {
            int dataLen = packet.length;
            for (int block = 0; block < 100; ++block) {
                for (int i = 0; i < 10; ++i) {
                    if (block < 2) {
                        output[pos++] = 64;
                        output[pos++] = invertPhase ? (byte) 64 : (byte) -64;
                    } else {
                        output[pos++] = 0;
                        output[pos++] = invertPhase ? (byte) 0 : (byte) -1;
                    }
                }

                for (int i = 0; i < 10; ++i) {
                    if (block < 2) {
                        output[pos++] = -64;
                        output[pos++] = invertPhase ? (byte) -64 : (byte) 64;
                    } else {
                        output[pos++] = -1;
                        output[pos++] = invertPhase ? (byte) -1 : (byte) 0;
                    }
                }
            }

            for (int j = 0; j < dataLen; ++j) {
                for (int i = 0; i < 8; ++i) {
                    byte temp = packet[j];
                    temp = (byte) (temp >> i);
                    temp = (byte) (temp & 1);
                    int pilotBit = temp != 0 ? 1 : 0;
                    pos += writeBitPattern(output, pos, pilotBit, true, invertPhase);
                }
            }

            for (int j = 0; j < 128; ++j) {
                for (int i = 0; i < 10; ++i) {
                    output[pos++] = 0;
                    output[pos++] = invertPhase ? (byte) 0 : (byte) -1;
                }

                for (int i = 0; i < 10; ++i) {
                    output[pos++] = -1;
                    output[pos++] = invertPhase ? (byte) -1 : (byte) 0;
                }
            }
        }

        // With no framed copies the tail is silence (0x80). Otherwise the remaining space carries
        // the 20-frame square wave, with the guard checked before each byte pair.
        if (firstMode == 0 && secondMode == 0) {
            for (int i = pos; i < output.length; ++i) {
                output[i] = (byte) 0x80;
            }
        } else {
            while (pos < output.length) {
                for (int i = 0; i < 10 && pos < output.length; ++i) {
                    output[pos++] = 0;
                    output[pos++] = invertPhase ? (byte) 0 : (byte) -1;
                }

                for (int i = 0; i < 10 && pos < output.length; ++i) {
                    output[pos++] = -1;
                    output[pos++] = invertPhase ? (byte) -1 : (byte) 0;
                }
            }
        }
    }

    /**
     * Returns at once if already running, so repeated calls launch only one thread. running is set
     * before the thread starts so that code on the new thread sees true from its first check.
     * Priority 0x0a equals Thread.MAX_PRIORITY.
     */
    public void start() {
        if (isRunning()) {
            return;
        }
        sendThread = new Thread(new SendTask(this));
        sendThread.setPriority(0x0a);
        running = true;
        sendThread.start();
    }

    /**
     * Runs under this object's monitor. It releases an existing bass boost effect even when
     * nothing is running. If running, it mutes the music stream, clears running and waits up to
     * one second for the thread. Muting comes before the flag is cleared, so anything the track is
     * still playing is silenced, and the loop's finally block later restores savedVolume.
     * Exceptions are printed, not thrown.
     */
    public void stop() {
        synchronized (this) {
            try {
                if (bassBoostDevice && bassBoost != null) {
                    bassBoost.release();
                }

                if (!running) {
                    return;
                }

                muteVolume();
                running = false;

                try {
                    if (sendThread.isAlive()) {
                        sendThread.join(1000);
                    }
                } catch (Exception e) {
                    // ignore
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a buffer like the constructor's but without the 48000-byte preamble: its size is
     * exactly estimateLength, it is filled from 0 and smoothed, and it goes into the pending slot.
     * This replaces any buffer not yet consumed, and playLoop picks it up on a later poll.
     */
    public void encodeAndQueue(byte[] data) {
        byte[] packet = buildPacket(data);
        int estimated = estimateLength(packet, firstMode, secondMode, sendPilot);
        byte[] output = new byte[estimated];
        fillBuffer(packet, output, 0);
        smoothWaveform(output);
        setPendingData(output);
    }

    /**
     * First plays outputBuffer in a new static track at full volume, then loops while running,
     * polling the pending slot and replacing the track for each new buffer. A failure during the
     * first setup clears running, reports CMD_SEND_DATA_ERR and returns before the cleanup block
     * below. Every later exit goes through that block, which releases the track and the effect and
     * restores savedVolume.
     */
    final void playLoop() {
        try {
            if (audioTrack != null) {
                if (bassBoostDevice && bassBoost != null) {
                    bassBoost.release();
                    bassBoost = null;
                }
                audioTrack.stop();
                audioTrack.release();
            }
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    AUDIOTRACK_SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_8BIT,
                    outputBuffer.length,
                    AudioTrack.MODE_STATIC);
            // Records the current volume as savedVolume before raising the stream to its maximum,
            // so the finally block can put it back.
            restoreMaxVolume();
            if (bassBoostDevice) {
                try {
                    bassBoost = new BassBoost(0, audioTrack.getAudioSessionId());
                    // 1000 is the top of the BassBoost strength range.
                    bassBoost.setStrength((short) 1000);
                    bassBoost.setEnabled(true);
                } catch (Exception ex) {
                    // ignore
                }
            }

            // In static mode the whole buffer is loaded before play, and playback runs through it
            // once.
            audioTrack.write(outputBuffer, 0, outputBuffer.length);
            audioTrack.flush();
            audioTrack.play();
        } catch (Exception ex) {
            ex.printStackTrace();
            running = false;
            host.reportError(ErrorCode.CMD_SEND_DATA_ERR);
            return;
        }

        try {
            while (running) {
                try {
                    byte[] playData = null;
                    // Allows up to five polls per round. While audioPlaying is true they run back
                    // to back without sleeping. A round that finds nothing resets audioPlaying, so
                    // later idle rounds sleep 40 ms per poll, up to 200 ms per round.
                    int waitCount = 5;
                    while (waitCount > 0) {
                        if (!running) {
                            return;
                        }
                        playData = getPendingData();
                        if (playData != null) {
                            break;
                        }
                        if (!audioPlaying) {
                            Thread.sleep(40L);
                        }
                        --waitCount;
                    }
                    // The slot is read again under the lock, because the polls may have ended
                    // empty while data arrived afterwards.
                    dataLock.lock();
                    // -1 is AudioTrack.ERROR, which the check after the lock does not treat as a
                    // failure, so a round without data simply continues.
                    int writeResult = -1;
                    try {
                        playData = getPendingData();
                        if (playData != null) {
                            if (bassBoostDevice && bassBoost != null) {
                                bassBoost.release();
                                bassBoost = null;
                            }
                            // A static track's size is fixed when it is created, so the old track
                            // and its effect are torn down and a new track is sized to this
                            // buffer.
                            audioTrack.stop();
                            audioTrack.release();
                            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                                    AUDIOTRACK_SAMPLE_RATE,
                                    AudioFormat.CHANNEL_OUT_STEREO,
                                    AudioFormat.ENCODING_PCM_8BIT,
                                    playData.length,
                                    AudioTrack.MODE_STATIC);
                            if (bassBoostDevice) {
                                try {
                                    bassBoost = new BassBoost(0, audioTrack.getAudioSessionId());
                                    bassBoost.setStrength((short) 1000);
                                    bassBoost.setEnabled(true);
                                } catch (Exception ex) {
                                    // ignore
                                }
                            }
                            // The slot is cleared only if it still holds this buffer, so a
                            // buffer queued meanwhile is kept for the next pass.
                            synchronized (dataMonitor) {
                                if (pendingData == playData) {
                                    pendingData = null;
                                }
                            }
                            writeResult = audioTrack.write(playData, 0, playData.length);
                            System.out.println("sendingAudioData.length = " + playData.length);
                            audioTrack.flush();
                            audioTrack.play();
                            audioPlaying = true;
                        } else {
                            audioPlaying = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // Any failure while swapping tracks counts as ERROR_INVALID_OPERATION,
                        // which reports an error and ends the loop.
                        writeResult = AudioTrack.ERROR_INVALID_OPERATION;
                    } finally {
                        dataLock.unlock();
                    }

                    // Only these two codes stop playback. The error is reported to the host and
                    // the loop breaks into the cleanup block.
                    if (writeResult == AudioTrack.ERROR_INVALID_OPERATION ||
                            writeResult == AudioTrack.ERROR_BAD_VALUE) {
                        host.reportError(ErrorCode.CMD_SEND_DATA_ERR);
                        break;
                    }
                } catch (Exception ex) {
                    // Other exceptions, such as an interrupt during the sleep, are printed, and
                    // the loop carries on while running is true.
                    ex.printStackTrace();
                }
            }
        } finally {
            try {
                if (bassBoostDevice && bassBoost != null) {
                    bassBoost.release();
                    bassBoost = null;
                }
                // Pauses only if the track is not already stopped, then releases it. Failures here
                // are printed, so the volume is still restored afterwards.
                if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                    audioTrack.pause();
                }
                audioTrack.release();
            } catch (Exception ex) {
                System.err.println("unexcept audiotrack status!");
                ex.printStackTrace();
            }
            // Cleared so that a later playLoop run does not stop and release a track that is
            // already released.
            audioTrack = null;
            restoreSavedVolume();
        }
    }

    private void muteVolume() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    /**
     * Records the current volume in savedVolume, then raises the stream to maxVolume if it is not
     * already there. A second call while the stream is at maximum would record the maximum as the
     * saved volume.
     */
    private void restoreMaxVolume() {
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != maxVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        }
    }

    /**
     * Sets the stream back to savedVolume only when the current volume differs.
     */
    private void restoreSavedVolume() {
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != savedVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        }
    }

    /**
     * Replaces the slot under dataMonitor. Passing null clears it, which leaves the loop idle.
     */
    public void setPendingData(byte[] data) {
        synchronized (dataMonitor) {
            pendingData = data;
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Reads under the same monitor, so the playback thread sees the latest buffer set from another
     * thread.
     */
    public byte[] getPendingData() {
        synchronized (dataMonitor) {
            return pendingData;
        }
    }
}
