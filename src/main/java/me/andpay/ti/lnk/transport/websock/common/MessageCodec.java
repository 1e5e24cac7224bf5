package me.andpay.ti.lnk.transport.websock.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

import me.andpay.ti.lnk.transport.Message;

/**
 * A message as one binary WebSocket frame: create time, property count, each property name and
 * value (UTF), body length, body.
 */
public class MessageCodec {

	public static byte[] encode(Message message) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeLong(message.getCreateTime());
			out.writeInt(message.getProperties().size());
			for (Map.Entry<String, String> e : message.getProperties().entrySet()) {
				out.writeUTF(e.getKey());
				out.writeUTF(e.getValue());
			}
			byte[] body = message.getBody() == null ? new byte[0] : message.getBody();
			out.writeInt(body.length);
			out.write(body);
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static Message decode(byte[] data) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		Message message = new Message();
		message.setCreateTime(in.readLong());
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			message.setProperty(in.readUTF(), in.readUTF());
		}
		byte[] body = new byte[in.readInt()];
		in.readFully(body);
		message.setBody(body);
		return message;
	}

}
