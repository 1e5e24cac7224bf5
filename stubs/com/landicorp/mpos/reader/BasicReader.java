// Stand-in for the Landi mPOS reader SDK's BasicReader, which no registry serves: answers as a
// Bluetooth reader would from the shared device stand-in (me.andpay.apos.stub.device.StubCardReader):
// the card presented by a test or the start, keys checked against their check values, tracks and
// PIN blocks encrypted and MACs computed under the loaded keys. Only the members the driver calls.
package com.landicorp.mpos.reader;

import android.content.Context;
import android.content.Intent;

import com.landicorp.mpos.reader.BasicReaderListeners.CardType;
import com.landicorp.mpos.reader.BasicReaderListeners.WaitCardType;
import com.landicorp.mpos.reader.BasicReaderListeners.WaitingCardListener;
import com.landicorp.mpos.reader.model.LoadKeyParameter;
import com.landicorp.mpos.reader.model.MPocCalculateMacDataIn;
import com.landicorp.mpos.reader.model.MPosCardHolderValidResult;
import com.landicorp.mpos.reader.model.MPosDeviceInfo;
import com.landicorp.mpos.reader.model.MPosEMVCompleteResult;
import com.landicorp.mpos.reader.model.MPosEMVContinueTradeResult;
import com.landicorp.mpos.reader.model.MPosEMVProcessResult;
import com.landicorp.mpos.reader.model.MPosEMVStartParameter;
import com.landicorp.mpos.reader.model.MPosInputPinDataIn;
import com.landicorp.mpos.reader.model.MPosPBOCOnlineData;
import com.landicorp.mpos.reader.model.MPosSelectApplicationResult;
import com.landicorp.mpos.reader.model.MPosTrackParameter;
import com.landicorp.mpos.reader.model.MposTrackData;
import com.landicorp.mpos.reader.model.PANParameter;
import com.landicorp.robert.comm.api.CommunicationManagerBase;
import com.landicorp.robert.comm.api.DeviceInfo;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.device.StubCardReader.Card;

public class BasicReader {

	public static final int ERR_TIMEOUT = 0x8E10;
	public static final int ERR_DEVICE_CANCEL = 0x8E11;
	public static final int ERR_CANCEL = 0x8E12;
	public static final int ERR_INSERT_IC = 0x8E14;
	public static final int ERR_NO_PIN = 0x8E03;
	public static final int ERR_KEY = 0x8E20;
	public static final int ERR_NOT_CONNECTED = 0x8E01;

	private static final BasicReader INSTANCE = new BasicReader();

	private final StubCardReader reader = StubCardReader.get();
	private WaitingCardListener waiting;
	private WaitCardType waitingType;
	private Timer timer;
	private Card card;
	private MPosEMVStartParameter emvParam;
	private String trackRandom = "00000000";

	public static BasicReader getInstance() {
		return INSTANCE;
	}

	private Context context;

	public void init(Context context) {
		this.context = context;
	}

	public void openDevice(CommunicationManagerBase.CommunicationMode mode, DeviceInfo deviceInfo,
			BasicReaderListeners.OpenDeviceListener listener) {
		if (deviceInfo.getIdentifier() != null && reader.connect(deviceInfo.getIdentifier())) {
			reader.setLinkListener(new Runnable() {
				@Override
				public void run() {
					linkLost();
				}
			});
			listener.openSucc();
		} else {
			listener.openFail();
		}
	}

	public void closeDevice(BasicReaderListeners.CloseDeviceListener listener) {
		reader.disconnect();
		listener.closeSucc();
	}

	public void destroyDevice(BasicReaderListeners.DestroyDeviceListener listener) {
		reader.disconnect();
		listener.destroySucc();
	}

	public boolean isConnected() {
		return reader.isConnected();
	}

	public void getDeviceInfo(BasicReaderListeners.GetDeviceInfoListener listener, byte type) {
		if (!reader.isConnected()) {
			listener.onError(ERR_NOT_CONNECTED, "device not connected");
			return;
		}
		MPosDeviceInfo info = new MPosDeviceInfo();
		info.clientSN = reader.ksn;
		info.productModel = reader.model;
		info.userSoftVer = reader.firmwareVersion;
		info.ctrlSoftVer = reader.firmwareVersion;
		info.electPercent = String.valueOf(reader.battery);
		info.emvParamVersion = version(reader.aidVersion);
		info.publicKeyVersion = version(reader.publicKeyVersion);
		info.masterKeyIdx = reader.hasMasterKey() ? 0 : 0xff;
		info.pinKeyIdx = reader.hasPinKey() ? 0 : 0xff;
		info.trackKeyIdx = reader.hasTrackKey() ? 0 : 0xff;
		info.macKeyIdx = reader.hasMacKey() ? 0 : 0xff;
		listener.onGetDeviceInfoSucc(info);
	}

	private static byte[] version(String hex) {
		return hex == null ? new byte[3] : StubCardReader.hex(hex);
	}

	public void calculateMac(MPocCalculateMacDataIn in, String amount, String ksn,
			BasicReaderListeners.CalcMacWithRandomListener listener) {
		byte[] mac = reader.mac(in.macDataIn);
		if (mac == null) {
			listener.onError(ERR_KEY, "mac key not loaded");
			return;
		}
		listener.onCalcMacSucc(Arrays.copyOf(mac, 4), Arrays.copyOfRange(mac, 4, 8));
	}

	public void AddAid(byte[] aid, BasicReaderListeners.AddAidListener listener) {
		reader.aids.add(aid);
		listener.onAddAidSucc();
	}

	public void setAidVersion(byte[] version, BasicReaderListeners.SetAidVersionListener listener) {
		reader.aidVersion = StubCardReader.hex(Arrays.copyOf(version, 3));
		listener.onSetAidVersionSucc();
	}

	public void addPubKey(byte[] key, BasicReaderListeners.AddPubKeyListener listener) {
		reader.publicKeys.add(key);
		listener.onAddPubKeySucc();
	}

	public void setPubkeyVersion(byte[] version, BasicReaderListeners.SetPubKeyVersionListener listener) {
		reader.publicKeyVersion = StubCardReader.hex(Arrays.copyOf(version, 3));
		listener.onSetPubKeyVersionSucc();
	}

	/** Key data is the key followed by its 4-byte check value. */
	public void loadMasterKey(byte index, byte[] keyAndCheck, BasicReaderListeners.LoadMasterKeyListener listener) {
		if (reader.loadMasterKey(key(keyAndCheck), check(keyAndCheck))) {
			listener.onLoadMasterKeySucc();
		} else {
			listener.onError(ERR_KEY, "check value error");
		}
	}

	public void loadTrackKey(LoadKeyParameter p, BasicReaderListeners.LoadTrackKeyListener listener) {
		if (reader.loadWorkingKey(1, key(p.key), check(p.key))) {
			listener.onLoadTrackKeySucc();
		} else {
			listener.onError(ERR_KEY, "check value error");
		}
	}

	public void loadPinKey(LoadKeyParameter p, BasicReaderListeners.LoadPinKeyListener listener) {
		if (reader.loadWorkingKey(2, key(p.key), check(p.key))) {
			listener.onLoadPinKeySucc();
		} else {
			listener.onError(ERR_KEY, "check value error");
		}
	}

	public void loadMacKey(LoadKeyParameter p, BasicReaderListeners.LoadMacKeyListener listener) {
		if (reader.loadWorkingKey(3, key(p.key), check(p.key))) {
			listener.onLoadMacKeySucc();
		} else {
			listener.onError(ERR_KEY, "check value error");
		}
	}

	private static byte[] key(byte[] keyAndCheck) {
		return Arrays.copyOf(keyAndCheck, keyAndCheck.length - 4);
	}

	private static byte[] check(byte[] keyAndCheck) {
		return Arrays.copyOfRange(keyAndCheck, keyAndCheck.length - 4, keyAndCheck.length);
	}

	public void displayLines(int line, int col, String text, boolean clear, int timeout,
			BasicReaderListeners.DisplayLinesListener listener) {
		reader.lastDisplay = text;
		listener.onDisplayLinesSucc();
	}

	/**
	 * Waits for the card: one already presented is read at once, otherwise the reader waits until a
	 * card is presented, the exchange is cancelled or the timeout (seconds) passes.
	 */
	public void andPay_waitingCard(WaitCardType type, String traceNo, String amount, String text, int timeout,
			WaitingCardListener listener) {
		if (!reader.isConnected()) {
			listener.onError(ERR_NOT_CONNECTED, "device not connected");
			return;
		}
		listener.onProgressMsg("请刷卡或插入IC卡");
		synchronized (this) {
			waiting = listener;
			waitingType = type;
			if (reader.currentCard() == null) {
				timer = new Timer(true);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						finishWaiting(ERR_TIMEOUT);
					}
				}, Math.max(1, timeout) * 1000L);
				reader.setCardListener(new Runnable() {
					@Override
					public void run() {
						cardArrived();
					}
				});
				return;
			}
		}
		cardArrived();
	}

	private void cardArrived() {
		WaitingCardListener listener;
		WaitCardType type;
		synchronized (this) {
			listener = waiting;
			type = waitingType;
			waiting = null;
			stopTimer();
			if (listener == null) {
				return;
			}
			card = reader.currentCard();
		}
		if (card.ic) {
			listener.onWaitingCardSucc(CardType.IC_CARD);
		} else if (type == WaitCardType.MAGNETIC_IC_CARD && card.serviceCode != null
				&& (card.serviceCode.startsWith("2") || card.serviceCode.startsWith("6"))) {
			listener.onError(ERR_INSERT_IC, "IC card must be inserted");
		} else {
			// a swiped card passes the reader once: the next wait needs a new swipe
			reader.takeCard();
			listener.onWaitingCardSucc(CardType.MAGNETIC_CARD);
		}
	}

	private void finishWaiting(int code) {
		WaitingCardListener listener;
		synchronized (this) {
			listener = waiting;
			waiting = null;
			stopTimer();
		}
		if (listener != null) {
			listener.onError(code, code == ERR_TIMEOUT ? "timeout" : "cancelled");
		}
	}

	private void stopTimer() {
		reader.setCardListener(null);
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * The link dropped: a wait for a card ends with no answer (none can reach the phone), and the
	 * SDK says so with its broadcast.
	 */
	private void linkLost() {
		synchronized (this) {
			waiting = null;
			stopTimer();
		}
		if (context != null) {
			context.sendBroadcast(new Intent("com.landicorp.bleBroadcast"));
		}
	}

	public void cancelExchange() {
		finishWaiting(ERR_CANCEL);
	}

	public void getPANPlain(PANParameter p, BasicReaderListeners.GetPANListener listener) {
		Card c = card != null ? card : reader.currentCard();
		if (c == null) {
			listener.onError(ERR_TIMEOUT, "no card");
		} else {
			listener.onGetPANSucc(c.pan);
		}
	}

	public void getTrackDataCipher(MPosTrackParameter p, BasicReaderListeners.GetTrackDataListener listener) {
		if (card == null) {
			listener.onError(ERR_TIMEOUT, "no card");
			return;
		}
		if (!reader.hasTrackKey()) {
			listener.onError(ERR_KEY, "track key not loaded");
			return;
		}
		MposTrackData data = new MposTrackData();
		data.track2 = StubCardReader.hex(reader.encryptTrack(card.track2));
		data.track3 = card.track3 == null ? null : StubCardReader.hex(reader.encryptTrack(card.track3));
		data.trackRandom = trackRandom;
		listener.onGetTrackDataSucc(data);
	}

	public void andPay_inputPin(MPosInputPinDataIn in, String traceNo, BasicReaderListeners.InputPinListener listener) {
		Card c = card != null ? card : reader.currentCard();
		if (c == null || c.pin == null) {
			listener.onError(ERR_NO_PIN, "no pin");
			return;
		}
		if (!reader.hasPinKey()) {
			listener.onError(ERR_KEY, "pin key not loaded");
			return;
		}
		listener.onInputPinSucc(reader.pinBlock(in.pan, c.pin));
	}

	public void startEMVTrade(MPosEMVStartParameter param, BasicReaderListeners.StartEmvTradeListener listener) {
		if (card == null || !card.ic) {
			listener.onError(ERR_DEVICE_CANCEL, "no IC card");
			return;
		}
		emvParam = param;
		listener.onStartEmvTradeSucc(new MPosSelectApplicationResult());
	}

	public void EMVProcess(Object unused, BasicReaderListeners.EMVProcessListener listener) {
		if (!reader.hasTrackKey()) {
			listener.onError(ERR_KEY, "track key not loaded");
			return;
		}
		listener.onEMVProcessSucc(new MPosEMVProcessResult(card.pan, card.cardSequenceNumber,
				StubCardReader.hex(reader.encryptTrack(card.track2)), trackRandom));
	}

	/** Always asks to go online, with the ARQC data of field 55. */
	public void EMVContinueTrade(MPosCardHolderValidResult r, BasicReaderListeners.EMVContinueTradeListener listener) {
		ByteArrayOutputStream dol = new ByteArrayOutputStream();
		tlv(dol, "9F26", StubCardReader.hex(reader.mac(StubCardReader.hex(emvParam.authorizedAmount + "00000000"))));
		tlv(dol, "9F27", "80");
		tlv(dol, "9F10", "07010103A02000010A01000000000000000000");
		tlv(dol, "9F37", "12345678");
		tlv(dol, "9F36", "0001");
		tlv(dol, "95", "0000000000");
		tlv(dol, "9A", emvParam.date);
		tlv(dol, "9C", "00");
		tlv(dol, "9F02", emvParam.authorizedAmount);
		tlv(dol, "5F2A", "0156");
		tlv(dol, "82", "7C00");
		tlv(dol, "9F1A", "0156");
		tlv(dol, "9F03", emvParam.otherAmount);
		tlv(dol, "9F33", "E0E1C8");
		listener.onEMVContinueTradeSucc(new MPosEMVContinueTradeResult(
				MPosEMVContinueTradeResult.EMVContinueTradeOption.ONLINE_REQUEST, dol.toByteArray()));
	}

	/** The card approves when the issuer answered "00", and declines otherwise. */
	public void EMVComplete(MPosPBOCOnlineData online, BasicReaderListeners.EMVCompleteListener listener) {
		boolean approved = online.authorizationRespCode != null && "00".equals(new String(online.authorizationRespCode));
		ByteArrayOutputStream dol = new ByteArrayOutputStream();
		tlv(dol, "9F26", approved ? "1122334455667788" : "0000000000000000");
		tlv(dol, "8A", StubCardReader.hex(online.authorizationRespCode == null ? new byte[0] : online.authorizationRespCode));
		tlv(dol, "DF31", online.script71 == null && online.script72 == null ? "0000000000" : "2000000000");
		listener.onEMVCompleteSucc(new MPosEMVCompleteResult(
				approved ? MPosEMVCompleteResult.AC.AC_APPROVE : MPosEMVCompleteResult.AC.AC_DENIAL, dol.toByteArray()));
	}

	private static void tlv(ByteArrayOutputStream out, String tag, String valueHex) {
		byte[] t = StubCardReader.hex(tag);
		byte[] v = StubCardReader.hex(valueHex == null ? "" : valueHex);
		out.write(t, 0, t.length);
		out.write(v.length);
		out.write(v, 0, v.length);
	}
}
