package com.newland.mobjack.inner;

/**
 * 帧校验：data[start, end) 逐字节异或
 */
final class Checksum {

	static byte calculate(byte[] data, int start, int end) {
		byte sum = 0;
		for (int i = start; i < end; i++) {
			sum ^= data[i];
		}
		return sum;
	}
}
