// Stands in for the app's server: the key service that issues a logged-in merchant's card reader keys.
package me.andpay.apos.stub.server;

import java.security.SecureRandom;

import javax.crypto.Cipher;

import me.andpay.ac.term.api.sec.GenMsrKeyResponse;
import me.andpay.ac.term.api.sec.PublicKey;
import me.andpay.ac.term.api.sec.TermSecurityService;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.util.HexUtils;

public class StubTermSecurityService implements TermSecurityService {

	private final SecureRandom random = new SecureRandom();

	public PublicKey getTxnPinPublicKey() throws AppBizException {
		StubUserStore.loginUser();
		return new PublicKey();
	}

	/**
	 * A fresh master key in clear and the track (data), PIN and MAC keys encrypted under it, each
	 * with the check value of the clear key, as a reader checks them.
	 */
	public GenMsrKeyResponse genMsrKeys() throws AppBizException {
		StubUserStore.loginUser();
		byte[] tmk = newKey();
		byte[] dataKey = newKey();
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
