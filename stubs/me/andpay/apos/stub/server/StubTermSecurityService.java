// Stands in for the app's server: the key service that issues a logged-in merchant's card reader keys.
package me.andpay.apos.stub.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import me.andpay.ac.term.api.sec.GenMsrKeyResponse;
import me.andpay.ac.term.api.sec.PublicKey;
import me.andpay.ac.term.api.sec.TermSecurityService;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.util.HexUtils;

public class StubTermSecurityService implements TermSecurityService {

	private final SecureRandom random = new SecureRandom();

	/** User name -> the track keys issued to that user's readers, newest last. */
	private static final Map<String, List<byte[]>> issuedTrackKeys = new HashMap<String, List<byte[]>>();

	/**
	 * The track key issued to the logged-in user that the reader of the given KSN encrypted its
	 * track under (the key request names no reader, so the first track read tells which reader took
	 * which keys); kept for that KSN, and the reader counted among the merchant's devices. Null when
	 * none fits.
	 */
	static byte[] trackKeyOf(String ksn, String trackHex) throws AppBizException {
		List<byte[]> keys;
		synchronized (issuedTrackKeys) {
			keys = issuedTrackKeys.get(StubUserStore.loginUser().userName);
			keys = keys == null ? new ArrayList<byte[]>() : new ArrayList<byte[]>(keys);
		}
		byte[] cipher = StubCardReader.hex(trackHex);
		cipher = java.util.Arrays.copyOf(cipher, cipher.length / 8 * 8);
		for (int i = keys.size() - 1; i >= 0; i--) {
			String track = StubCardReader.hex(StubCardReader.tdes(Cipher.DECRYPT_MODE, keys.get(i), cipher));
			if (track.matches("\\d{12,19}D\\d{4}.*")) {
				StubTxnService.trackKeys.put(ksn, keys.get(i));
				StubMerchantStore.bindDevice(ksn);
				return keys.get(i);
			}
		}
		return null;
	}

	public PublicKey getTxnPinPublicKey() throws AppBizException {
		StubUserStore.loginUser();
		return new PublicKey();
	}

	/**
	 * A fresh master key in clear and the track (data), PIN and MAC keys encrypted under it, each
	 * with the check value of the clear key, as a reader checks them.
	 */
	public GenMsrKeyResponse genMsrKeys() throws AppBizException {
		String userName = StubUserStore.loginUser().userName;
		byte[] tmk = newKey();
		byte[] dataKey = newKey();
		synchronized (issuedTrackKeys) {
			if (!issuedTrackKeys.containsKey(userName)) {
				issuedTrackKeys.put(userName, new ArrayList<byte[]>());
			}
			issuedTrackKeys.get(userName).add(dataKey);
		}
		byte[] pinKey = newKey();
		byte[] macKey = newKey();
		GenMsrKeyResponse response = new GenMsrKeyResponse();
		response.setTmk(HexUtils.bytesToHexString(tmk));
		response.setTmkCheckValue(HexUtils.bytesToHexString(StubCardReader.checkValue(tmk)));
		response.setDataKey(encrypted(tmk, dataKey));
		response.setDataKeyCheckValue(HexUtils.bytesToHexString(StubCardReader.checkValue(dataKey)));
		response.setPinKey(encrypted(tmk, pinKey));
		response.setPinKeyCheckValue(HexUtils.bytesToHexString(StubCardReader.checkValue(pinKey)));
		response.setMacKey(encrypted(tmk, macKey));
		response.setMacKeyCheckValue(HexUtils.bytesToHexString(StubCardReader.checkValue(macKey)));
		return response;
	}

	private byte[] newKey() {
		byte[] key = new byte[16];
		random.nextBytes(key);
		return key;
	}

	private static String encrypted(byte[] tmk, byte[] key) {
		return HexUtils.bytesToHexString(StubCardReader.tdes(Cipher.ENCRYPT_MODE, tmk, key));
	}
}
