package com.cylalix.hefulib.util;

/**
 * 一个 TLV 数据项，标签为十六进制串
 */
public class TlvItem {

	private final String tag;
	private final byte[] value;

	public TlvItem(String tag, byte[] value) {
		this.tag = tag;
		this.value = value;
	}

	public String getTag() {
		return tag;
	}

	public byte[] getValue() {
		return value;
	}
}
