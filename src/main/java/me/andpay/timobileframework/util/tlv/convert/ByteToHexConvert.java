package me.andpay.timobileframework.util.tlv.convert;

import me.andpay.timobileframework.sqlite.convert.DataConverter;
import me.andpay.timobileframework.util.HexUtils;

/**
 * TLV 值字节 与 字段中的十六进制文字 互转
 */
public class ByteToHexConvert implements DataConverter<String, byte[]> {

	@Override
	public String convertToString(byte[] obj) {
		return HexUtils.bytesToHexString(obj);
	}

	@Override
	public byte[] convertToObj(String value) {
		return HexUtils.hexStringToBytes(value);
	}
}
