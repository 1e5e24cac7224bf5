/*
 * Builds command byte arrays and checks an authentication reply. getAuthCommand puts a marker byte
 * before an 8-byte random number. getInitCommand lays out a 29-byte command whose MAC and key
 * fields are either plain or triple-DES protected, depending on the KSN.
 */
package com.newland.mobjack;

import com.newland.crypto.ByteUtil;
import com.newland.crypto.DESKey;
import com.newland.crypto.DESUtil;
import com.newland.crypto.DUKPT;

public class CommandUtil {

	/**
	 * Result is 9 bytes: 0x4A followed by the 8 random bytes; null or any other length throws
	 * IllegalStateException.
	 */
	public static byte[] getAuthCommand(byte[] randomNumber) {
		if (randomNumber == null || randomNumber.length != 8) {
			throw new IllegalStateException("Argument error");
		}
		byte[] targetBuffer = new byte[9];
		targetBuffer[0] = 0x4A;
		System.arraycopy(randomNumber, 0, targetBuffer, 1, 8);
		return targetBuffer;
	}

	public static byte[] getInitCommand(byte[] ksn, byte[] dukptKsn, byte[] posSn, byte[] avbMacKey) {
		ByteUtil.toHexString(ksn);
		// true when the first 7 KSN bytes are all 0xFF
		boolean zeroNo = true;
		for (int i = 0; i < 7; i++) {
			if (ksn[i] != (byte)0xFF) {
				zeroNo = false;
				break;
			}
		}

		// Layout: [0]=0x4B, [1]=0, [2..5] MAC field, [6..12] first 7 bytes of posSn, [13..28] 16
		// key bytes; ksn needs at least 7 bytes and avbMacKey at least 16.
		byte[] targetBuffer = new byte[29];
		targetBuffer[0] = 0x4B;
		targetBuffer[1] = 0x00;
		if (zeroNo) {
			targetBuffer[2] = '0';
			targetBuffer[3] = '1';
			targetBuffer[4] = '0';
			targetBuffer[5] = '1';
			System.arraycopy(posSn, 0, targetBuffer, 6, 7);
			System.arraycopy(avbMacKey, 0, targetBuffer, 13, 16);
		} else {
			byte[] clearMac = new byte[8];
			System.arraycopy(ksn, 0, clearMac, 0, 7);
			clearMac[7] = 0x0F;
			
			// 10-byte input of the 7 KSN bytes plus F0 00 00, combined with dukptKsn to get the
			// triple-DES key.
			byte[] ipek = new byte[10];
			System.arraycopy(ksn, 0, ipek, 0, 7);
			ipek[7] = (byte)0xF0;
			ipek[8] = (byte)0x00;
			ipek[9] = (byte)0x00;
			
			byte[] derivedKey = DUKPT.calculateDerivedKeyByIPEK(ipek, dukptKsn);
			final DESKey dukptDeskey = new DESKey(derivedKey);
			byte[] mac = DESUtil.tripleDESEncrypt(dukptDeskey, clearMac);
			byte[] macdata = DESUtil.tripleDESEncryptCBC(dukptDeskey, avbMacKey);
			// Only the first 4 bytes of the encrypted clearMac are sent.
			System.arraycopy(mac, 0, targetBuffer, 2, 4);
			System.arraycopy(posSn, 0, targetBuffer, 6, 7);
			System.arraycopy(macdata, 0, targetBuffer, 13, 16);
		}
		return targetBuffer;
	}

	/**
	 * Accepts when the first 4 bytes of randomNumber, triple-DES encrypted under the key from
	 * DUKPT.calculateIPEK, equal the first 4 bytes of authResult.
	 */
	public static boolean verifyAuth(byte[] ksn, byte[] dukptksn, byte[] randomNumber, byte[] authResult) {
		byte[] ipek = DUKPT.calculateIPEK(dukptksn, ksn);
		DESKey deskey = new DESKey(ipek);
		byte[] temp = DESUtil.tripleDESEncrypt(deskey, randomNumber);
		
		boolean ret = true;
		for (int i = 0; i < 4; i++) {
			if (temp[i] != authResult[i]) {
				ret = false;
				break;
			}
		}
		return ret;
	}

}
