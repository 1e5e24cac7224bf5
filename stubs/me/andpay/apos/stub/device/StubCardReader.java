// Stand-in for the card reader hardware (Bluetooth and audio-jack readers are not rebuilt): one
// reader that the vendor SDK stand-ins talk to. A test or the start presents the card; keys are
// loaded and checked, tracks and PIN blocks are encrypted and MACs computed with them as a reader would.
package me.andpay.apos.stub.device;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StubCardReader {

	/** A card as the reader sees it. */
	public static class Card {
		public String pan;
		public String track2;
		public String track3;
		public String expiry;
		public String serviceCode;
		public String pin;
		public boolean ic;
		public String cardSequenceNumber = "001";

		public Card(String pan, String expiry, String serviceCode, String pin, boolean ic) {
			this.pan = pan;
			this.expiry = expiry;
			this.serviceCode = serviceCode;
			this.pin = pin;
			this.ic = ic;
			this.track2 = pan + "D" + expiry + serviceCode + "0000000000";
		}
	}

	private static final StubCardReader INSTANCE = new StubCardReader();

	public static StubCardReader get() {
		return INSTANCE;
	}

	private Card card;
	private boolean connected;
	private String connectedAddress;
	public String ksn = "81100100000001";
	public String model = "M35";
	public int battery = 85;
	public boolean charging = false;
	public String firmwareVersion = "1.0.0";
	/** A reader switched off takes no link. */
	public boolean poweredOn = true;
	private byte[] masterKey;
	private byte[] pinKey;
	private byte[] trackKey;
	private byte[] macKey;
	public final List<byte[]> aids = new ArrayList<byte[]>();
	public final List<byte[]> publicKeys = new ArrayList<byte[]>();
	public String aidVersion;
	public String publicKeyVersion;
	public String lastDisplay;

	/** Puts the power back on with no card, no keys and no link. */
	public synchronized void reset() {
		card = null;
		cardListener = null;
		linkListener = null;
		connected = false;
		connectedAddress = null;
		masterKey = pinKey = trackKey = macKey = null;
		aids.clear();
		publicKeys.clear();
		aidVersion = publicKeyVersion = null;
		battery = 85;
		charging = false;
		poweredOn = true;
	}

	private Runnable cardListener;

	/** Presents a card (swiped or inserted); a reader waiting for one reads it at once. */
	public void presentCard(Card card) {
		Runnable listener;
		synchronized (this) {
			this.card = card;
			listener = cardListener;
			notifyAll();
		}
		if (listener != null) {
			listener.run();
		}
	}

	private boolean waitCancelled;

	/**
	 * Waits up to the given time for a card, as a reader waits for a swipe: a card already presented
	 * is read at once; null when the time passed or the wait was cancelled.
	 */
	public synchronized Card awaitCard(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitCancelled = false;
		try {
			for (long left = millis; card == null && !waitCancelled && left > 0; left = end - System.currentTimeMillis()) {
				wait(left);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		waitCancelled = false;
		return takeCard();
	}

	/** Ends a wait for a card (the app stopped the swipe). */
	public synchronized void cancelWait() {
		waitCancelled = true;
		notifyAll();
	}

	public synchronized void setCardListener(Runnable listener) {
		this.cardListener = listener;
	}

	public synchronized Card takeCard() {
		Card c = card;
		card = null;
		return c;
	}

	public synchronized Card currentCard() {
		return card;
	}

	public synchronized boolean connect(String address) {
		if (!poweredOn) {
			return false;
		}
		connected = true;
		connectedAddress = address;
		return true;
	}

	public synchronized void disconnect() {
		connected = false;
	}

	private Runnable linkListener;

	/** What the vendor SDK stand-in does when the link drops. */
	public synchronized void setLinkListener(Runnable listener) {
		this.linkListener = listener;
	}

	/**
	 * The link drops (the reader is switched off or taken out of range): the reader reads no more,
	 * a wait for a card ends, and the vendor SDK hears of it.
	 */
	public void unlink() {
		Runnable listener;
		synchronized (this) {
			connected = false;
			cardListener = null;
			waitCancelled = true;
			notifyAll();
			listener = linkListener;
		}
		if (listener != null) {
			listener.run();
		}
	}

	public synchronized boolean isConnected() {
		return connected;
	}

	public synchronized String getConnectedAddress() {
		return connectedAddress;
	}

	public synchronized boolean hasMasterKey() {
		return masterKey != null;
	}

	public synchronized boolean hasPinKey() {
		return pinKey != null;
	}

	public synchronized boolean hasTrackKey() {
		return trackKey != null;
	}

	public synchronized boolean hasMacKey() {
		return macKey != null;
	}

	/** The check value is the first 4 bytes of the key encrypting 8 zero bytes. */
	public static byte[] checkValue(byte[] key) {
		byte[] cv = new byte[4];
		System.arraycopy(tdes(Cipher.ENCRYPT_MODE, key, new byte[8]), 0, cv, 0, 4);
		return cv;
	}

	/** Master key in clear; refused when the check value does not match. */
	public synchronized boolean loadMasterKey(byte[] key, byte[] check) {
		if (!matches(key, check)) {
			return false;
		}
		masterKey = key;
		return true;
	}

	/** type 1 track, 2 PIN, 3 MAC; the key comes encrypted under the master key. */
	public synchronized boolean loadWorkingKey(int type, byte[] encryptedKey, byte[] check) {
		if (masterKey == null) {
			return false;
		}
		byte[] key = tdes(Cipher.DECRYPT_MODE, masterKey, encryptedKey);
		if (!matches(key, check)) {
			return false;
		}
		if (type == 1) {
			trackKey = key;
		} else if (type == 2) {
			pinKey = key;
		} else if (type == 3) {
			macKey = key;
		} else {
			return false;
		}
		return true;
	}

	/** Track data, padded with F to whole blocks, encrypted under the track key. */
	public synchronized byte[] encryptTrack(String track) {
		if (track == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(track.replace('=', 'D'));
		while (sb.length() % 16 != 0) {
			sb.append('F');
		}
		return tdes(Cipher.ENCRYPT_MODE, trackKey, hex(sb.toString()));
	}

	/** ANSI X9.8 format 0 PIN block of the card's PIN, encrypted under the PIN key. */
	public synchronized byte[] pinBlock(String pan, String pin) {
		StringBuilder p = new StringBuilder(String.format("%02d", pin.length())).append(pin);
		while (p.length() < 16) {
			p.append('F');
		}
		String digits = pan.substring(0, pan.length() - 1);
		String a = "0000" + digits.substring(Math.max(0, digits.length() - 12));
		byte[] pb = hex(p.toString());
		byte[] ab = hex(a);
		for (int i = 0; i < 8; i++) {
			pb[i] ^= ab[i];
		}
		return tdes(Cipher.ENCRYPT_MODE, pinKey, pb);
	}

	/** ANSI X9.19 retail MAC under the MAC key. */
	public synchronized byte[] mac(byte[] data) {
		if (macKey == null) {
			return null;
		}
		byte[] left = new byte[8];
		System.arraycopy(macKey, 0, left, 0, 8);
		byte[] block = new byte[8];
		int n = (data.length + 7) / 8;
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < 8; j++) {
				int k = i * 8 + j;
				block[j] ^= k < data.length ? data[k] : 0;
			}
			block = des(Cipher.ENCRYPT_MODE, left, block);
		}
		byte[] right = new byte[8];
		System.arraycopy(macKey, 8, right, 0, 8);
		block = des(Cipher.DECRYPT_MODE, right, block);
		return des(Cipher.ENCRYPT_MODE, left, block);
	}

	private static boolean matches(byte[] key, byte[] check) {
		if (key == null || (key.length != 16 && key.length != 8)) {
			return false;
		}
		if (check == null || check.length == 0) {
			return true;
		}
		byte[] cv = checkValue(key);
		for (int i = 0; i < Math.min(4, check.length); i++) {
			if (cv[i] != check[i]) {
				return false;
			}
		}
		return true;
	}

	public static byte[] tdes(int mode, byte[] key, byte[] data) {
		if (key == null) {
			return data;
		}
		byte[] k = new byte[24];
		System.arraycopy(key, 0, k, 0, 16 <= key.length ? 16 : 8);
		System.arraycopy(key, 0, k, 16, 8);
		if (key.length == 8) {
			System.arraycopy(key, 0, k, 8, 8);
		}
		return crypt("DESede", mode, k, data);
	}

	private static byte[] des(int mode, byte[] key, byte[] data) {
		return crypt("DES", mode, key, data);
	}

	private static byte[] crypt(String alg, int mode, byte[] key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(alg + "/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(key, alg));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	public static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}
}
