package com.landicorp.android.mpos.reader.util;

import com.landicorp.mpos.reader.model.MPosInputPinDataIn;

/**
 * 设备请求参数构造工具
 */
public class MposLibUtils {

	/**
	 * 密码输入参数：密钥索引、输入方式、超时秒数、12位金额(BCD)与主账号
	 */
	public static MPosInputPinDataIn createMPosInputPinDataIn(byte keyIndex, byte pinMode, byte timeout,
			byte[] amount, String pan) {
		MPosInputPinDataIn in = new MPosInputPinDataIn();
		in.keyIndex = keyIndex;
		in.pinMode = pinMode;
		in.timeout = timeout;
		in.amount = amount;
		in.pan = pan;
		return in;
	}
}
