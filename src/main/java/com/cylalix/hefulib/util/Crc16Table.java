package com.cylalix.hefulib.util;

/**
 * CRC16-CCITT（多项式 0x1021，高位在前）查表
 */
class Crc16Table {

	static final int[] TABLE = new int[256];

	static {
		for (int i = 0; i < 256; i++) {
			int crc = i << 8;
			for (int j = 0; j < 8; j++) {
				crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
			}
			TABLE[i] = crc & 0xFFFF;
		}
	}
}
