package com.cylalix.hefulib.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析设备应答中的 TLV 数据（BER 标签，长度 0x81/0x82 后接长度字节），只保留构造时给出的标签，按出现顺序返回
 */
public class TlvParser {

	private final List<String> tags = new ArrayList<String>();

	/**
	 * 单字节标签，例如 0x01
	 */
	public TlvParser(byte[] tags) {
		for (byte t : tags) {
			this.tags.add(GPMethods.bytesToHexString(new byte[] { t }));
		}
	}

	/**
	 * 十六进制标签，例如 "9F10"
	 */
	public TlvParser(String[] tags) {
		for (String t : tags) {
			this.tags.add(t.toUpperCase());
		}
	}

	public TlvItem[] parse(byte[] data) {
		List<TlvItem> items = new ArrayList<TlvItem>();
		int pos = 0;
		while (pos + 1 < data.length) {
			int start = pos;
			if ((data[pos++] & 0x1F) == 0x1F) {
				while (pos < data.length && (data[pos++] & 0x80) != 0) {
				}
			}
			byte[] tagBytes = new byte[pos - start];
			System.arraycopy(data, start, tagBytes, 0, tagBytes.length);
			if (pos >= data.length) {
				break;
			}
			int len = data[pos++] & 0xFF;
			if (len == 0x81 || len == 0x82) {
				int n = len & 0x7F;
				len = 0;
				for (int i = 0; i < n && pos < data.length; i++) {
					len = (len << 8) | (data[pos++] & 0xFF);
				}
			}
			if (pos + len > data.length) {
				break;
			}
			byte[] value = new byte[len];
			System.arraycopy(data, pos, value, 0, len);
			pos += len;
			String tag = GPMethods.bytesToHexString(tagBytes);
			if (tags.contains(tag)) {
				items.add(new TlvItem(tag, value));
			}
		}
		return items.toArray(new TlvItem[items.size()]);
	}
}
