package me.andpay.ti.lnk.transport.websock.common;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Reads and writes WebSocket frames (RFC 6455). Clients mask what they write, servers do not.
 * Fragments of a data frame are joined into one frame.
 */
public class WebSockFrame {

	public static final int OP_TEXT = 0x1;

	public static final int OP_BINARY = 0x2;

	public static final int OP_CLOSE = 0x8;

	public static final int OP_PING = 0x9;

	public static final int OP_PONG = 0xA;

	private static final SecureRandom RANDOM = new SecureRandom();

	private static final Map<InputStream, WebSockFrame> PENDING = Collections
			.synchronizedMap(new WeakHashMap<InputStream, WebSockFrame>());

	private int opcode;

	private byte[] payload;

	public WebSockFrame(int opcode, byte[] payload) {
		this.opcode = opcode;
		this.payload = payload;
	}

	public int getOpcode() {
		return opcode;
	}

	public byte[] getPayload() {
		return payload;
	}

	public static void write(OutputStream out, int opcode, byte[] payload, boolean mask) throws IOException {
		ByteArrayOutputStream frame = new ByteArrayOutputStream(payload.length + 14);
		frame.write(0x80 | opcode);
		int maskBit = mask ? 0x80 : 0;
		if (payload.length < 126) {
			frame.write(maskBit | payload.length);
		} else if (payload.length < 65536) {
			frame.write(maskBit | 126);
			frame.write(payload.length >>> 8);
			frame.write(payload.length);
		} else {
			frame.write(maskBit | 127);
			for (int i = 7; i >= 0; i--) {
				frame.write((int) ((long) payload.length >>> (8 * i)));
			}
		}
		if (mask) {
			byte[] key = new byte[4];
			RANDOM.nextBytes(key);
			frame.write(key);
			for (int i = 0; i < payload.length; i++) {
				frame.write(payload[i] ^ key[i % 4]);
			}
		} else {
			frame.write(payload);
		}
		out.write(frame.toByteArray());
		out.flush();
	}

	/**
	 * Reads the next frame; throws EOFException when the stream ends.
	 */
	public static WebSockFrame read(InputStream input) throws IOException {
		DataInputStream in = new DataInputStream(input);
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int opcode = -1;
		WebSockFrame pending = PENDING.remove(input);
		if (pending != null) {
			opcode = pending.opcode;
			data.write(pending.payload);
		}
		while (true) {
			int b0 = in.readUnsignedByte();
			int b1 = in.readUnsignedByte();
			long len = b1 & 0x7F;
			if (len == 126) {
				len = in.readUnsignedShort();
			} else if (len == 127) {
				len = in.readLong();
			}
			byte[] key = null;
			if ((b1 & 0x80) != 0) {
				key = new byte[4];
				in.readFully(key);
			}
			byte[] payload = new byte[(int) len];
			in.readFully(payload);
			if (key != null) {
				for (int i = 0; i < payload.length; i++) {
					payload[i] ^= key[i % 4];
				}
			}
			int op = b0 & 0x0F;
			if (op >= OP_CLOSE) {
				if (opcode != -1) {
					PENDING.put(input, new WebSockFrame(opcode, data.toByteArray()));
				}
				return new WebSockFrame(op, payload);
			}
			if (op != 0) {
				opcode = op;
			}
			data.write(payload);
			if ((b0 & 0x80) != 0) {
				return new WebSockFrame(opcode, data.toByteArray());
			}
		}
	}

}
