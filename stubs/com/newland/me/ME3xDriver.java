// Stand-in for the Newland ME3x/ME11/ME15 device driver (com.newland.me.ME3xDriver, loaded by name),
// which no registry serves. The device it connects answers as the reader would from the shared device
// stand-in (me.andpay.apos.stub.device.StubCardReader): the presented card, keys checked against their
// check values, encrypted tracks, PIN blocks and MACs under the loaded keys, and an EMV flow that goes
// online and completes with the issuer's answer.
package com.newland.me;

import android.content.Context;
import android.graphics.Bitmap;

import com.newland.mtype.BatteryChargeStatus;
import com.newland.mtype.BatteryInfoResult;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.Device;
import com.newland.mtype.DeviceDriver;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.ModuleType;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardReader;
import com.newland.mtype.module.common.cardreader.OpenCardReaderEvent;
import com.newland.mtype.module.common.emv.AIDConfig;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.OnlinePinConfig;
import com.newland.mtype.module.common.emv.TerminalConfig;
import com.newland.mtype.module.common.lcd.LCD;
import com.newland.mtype.module.common.pin.AccountInputType;
import com.newland.mtype.module.common.pin.EncryptType;
import com.newland.mtype.module.common.pin.KekUsingType;
import com.newland.mtype.module.common.pin.MacAlgorithm;
import com.newland.mtype.module.common.pin.MacResult;
import com.newland.mtype.module.common.pin.PinInput;
import com.newland.mtype.module.common.pin.PinInputEvent;
import com.newland.mtype.module.common.pin.PinManageType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.printer.FontSettingScope;
import com.newland.mtype.module.common.printer.FontType;
import com.newland.mtype.module.common.printer.LiteralType;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.WordStockType;
import com.newland.mtype.module.common.swiper.Account;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.module.common.swiper.SwipResult_ME11;
import com.newland.mtype.module.common.swiper.Swiper;
import com.newland.mtype.module.common.swiper.SwiperReadModel;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.apos.stub.device.StubCardReader.Card;

public class ME3xDriver implements DeviceDriver {

	/** Device parameter tags marking the master, PIN, track and MAC keys as loaded. */
	private static final int TAG_MASTER_KEY = 24321;
	private static final int TAG_PIN_KEY = 24322;
	private static final int TAG_TRACK_KEY = 24323;
	private static final int TAG_MAC_KEY = 24324;

	private final StubCardReader reader = StubCardReader.get();

	/** A dropped link (the reader switched off or unplugged) is told to the listener given here. */
	@Override
	@SuppressWarnings("unchecked")
	public Device connect(Context context, DeviceConnParams params, final DeviceEventListener<?> listener) throws Exception {
		String address = params instanceof BlueToothV100ConnParams ? ((BlueToothV100ConnParams) params).getAddress() : "audio";
		if (!reader.connect(address)) {
			throw new IllegalStateException("no reader at " + address);
		}
		reader.setLinkListener(new Runnable() {
			@Override
			public void run() {
				((DeviceEventListener<ConnectionCloseEvent>) listener).onEvent(new ConnectionCloseEvent(), null);
			}
		});
		return new StubDevice();
	}

	/**
	 * The card swiped within the time; none when the time passed or the wait was cancelled. A reader
	 * with no link reads nothing, and a wait its link drops in gets no answer: none reaches the phone.
	 */
	private Card awaitCard(long millis) {
		return reader.isConnected() ? reader.awaitCard(millis) : null;
	}

	private byte[] ksnBytes() {
		return StubCardReader.hex(reader.ksn);
	}

	private class StubDevice implements Device {

		/** The card read by the last card reader open. */
		private Card card;

		private final Object cardReader = new StubCardReaderModule(this);
		private final Object swiper = new Swiper() {
			@Override
			public SwipResult readEncryptResult(SwiperReadModel[] readModels, WorkingKey key, String method, byte[] random, String showMsg) {
				if (card == null) {
					throw new ProcessTimeoutException("no card");
				}
				return new SwipResult(new Account(card.pan, ""), readModels, null, reader.encryptTrack(card.track2),
						card.track3 == null ? null : reader.encryptTrack(card.track3), null, card.expiry,
						card.serviceCode, ksnBytes(), null);
			}
		};
		private final Object pinInput = new StubPinInput(this);
		private final Object emv = new StubEmvModule(this);
		private final Object lcd = new LCD() {
			@Override
			public void drawWithinTime(String msg, int seconds) {
				reader.lastDisplay = msg;
			}

			@Override
			public void clearScreen() {
				reader.lastDisplay = null;
			}
		};
		private final Object printer = new Printer() {
			public void init() {
			}

			public void print(int align, Bitmap bitmap, long timeout, TimeUnit unit) {
			}

			public void print(String text, long timeout, TimeUnit unit) {
			}

			public void setFontType(LiteralType literalType, FontSettingScope scope, FontType fontType) {
			}

			public void setWordStock(WordStockType type) {
			}
		};

		@Override
		public Object getStandardModule(ModuleType type) {
			switch (type) {
			case COMMON_CARDREADER:
				return cardReader;
			case COMMON_SWIPER:
				return swiper;
			case COMMON_PININPUT:
				return pinInput;
			case COMMON_EMV:
				return emv;
			case COMMON_LCD:
				return lcd;
			case COMMON_PRINTER:
				return printer;
			default:
				return null;
			}
		}

		@Override
		public boolean isAlive() {
			return reader.isConnected();
		}

		@Override
		public void destroy() {
			reader.disconnect();
		}

		@Override
		public void reset() {
		}

		@Override
		public void cancelCurrentExecute() {
			reader.cancelWait();
		}

		@Override
		public DeviceInfo getDeviceInfo() {
			return new DeviceInfo() {
				public String getKSN() {
					return reader.ksn;
				}

				public String getAppVer() {
					return reader.firmwareVersion;
				}

				public String getUdid() {
					return reader.ksn;
				}

				public String getFirmwareVer() {
					return reader.firmwareVersion;
				}

				public boolean isSupportAudio() {
					return true;
				}

				public boolean isSupportBlueTooth() {
					return true;
				}

				public boolean isSupportUSB() {
					return false;
				}

				public boolean isSupportMagCard() {
					return true;
				}

				public boolean isSupportICCard() {
					return true;
				}

				public boolean isSupportQuickPass() {
					return false;
				}

				public boolean isSupportPrint() {
					return false;
				}

				public boolean isSupportLCD() {
					return true;
				}
			};
		}

		@Override
		public BatteryInfoResult getBatteryInfo() {
			return new BatteryInfoResult() {
				public BatteryChargeStatus getChargeStatus() {
					return reader.charging ? BatteryChargeStatus.CHARGING : BatteryChargeStatus.UNCHARGED;
				}

				public String getElectricBattery() {
					return String.valueOf(reader.battery);
				}
			};
		}

		/** The key flags are the reader's own key state. */
		@Override
		public TLVPackage getDeviceParams(int... tags) {
			TLVPackage params = new TLVPackage();
			for (int tag : tags) {
				boolean loaded = tag == TAG_MASTER_KEY ? reader.hasMasterKey() : tag == TAG_PIN_KEY ? reader.hasPinKey()
						: tag == TAG_TRACK_KEY ? reader.hasTrackKey() : tag == TAG_MAC_KEY && reader.hasMacKey();
				params.append(tag, String.valueOf(loaded).getBytes());
			}
			return params;
		}

		@Override
		public void setDeviceParams(TLVPackage params) {
		}

		@Override
		public void setDeviceDate(Date date) {
		}
	}

	private class StubCardReaderModule implements CardReader {
		private final StubDevice device;

		StubCardReaderModule(StubDevice device) {
			this.device = device;
		}

		@Override
		public void openCardReader(String showMsg, ModuleType[] readers, long timeout, TimeUnit unit,
				DeviceEventListener<OpenCardReaderEvent> listener) {
			device.card = awaitCard(unit.toMillis(timeout));
			if (device.card == null) {
				if (reader.isConnected()) {
					listener.onEvent(new OpenCardReaderEvent(null, null, new ProcessTimeoutException("timeout"), false), null);
				}
				return;
			}
			ModuleType opened = device.card.ic && Arrays.asList(readers).contains(ModuleType.COMMON_ICCARD)
					? ModuleType.COMMON_ICCARD : ModuleType.COMMON_SWIPER;
			listener.onEvent(new OpenCardReaderEvent(new ModuleType[] { opened }, null, null, false), null);
		}

		@Override
		public void openCardReader_ME11(ModuleType[] readers, long timeout, TimeUnit unit, SwiperReadModel[] readModels,
				String keyIndex, WorkingKey pinKey, byte[] amount, byte[] random, String showMsg,
				DeviceEventListener<OpenCardReaderEvent> listener) {
			device.card = awaitCard(unit.toMillis(timeout));
			Card card = device.card;
			if (card == null) {
				if (reader.isConnected()) {
					listener.onEvent(new OpenCardReaderEvent(null, null, new ProcessTimeoutException("timeout"), false), null);
				}
				return;
			}
			if (card.ic) {
				listener.onEvent(new OpenCardReaderEvent(new ModuleType[] { ModuleType.COMMON_ICCARD }, null, null, false), null);
				return;
			}
			SwipResult_ME11 result = new SwipResult_ME11(new ModuleType[] { ModuleType.COMMON_SWIPER }, card.pan, null,
					reader.encryptTrack(card.track2), card.track3 == null ? null : reader.encryptTrack(card.track3),
					card.expiry + card.serviceCode, ksnBytes(), null);
			listener.onEvent(new OpenCardReaderEvent(new ModuleType[] { ModuleType.COMMON_SWIPER }, result, null, false), null);
		}
	}

	private class StubPinInput implements PinInput {
		private final StubDevice device;

		StubPinInput(StubDevice device) {
			this.device = device;
		}

		@Override
		public MacResult calcMacWithKsn(MacAlgorithm algorithm, PinManageType type, WorkingKey key, final byte[] data) {
			final byte[] mac = reader.mac(data);
			if (mac == null) {
				throw new IllegalStateException("mac key not loaded");
			}
			return new MacResult() {
				public byte[] getMac() {
					return mac;
				}

				public byte[] getKsn() {
					return ksnBytes();
				}
			};
		}

		@Override
		public byte[] encrypt(WorkingKey key, EncryptType type, byte[] data, byte[] iv) {
			return data;
		}

		/** keyData is the key followed by its 4-byte check value; answers the check value of the key loaded. */
		@Override
		public byte[] loadMainKey(KekUsingType kekType, int index, byte[] keyData) {
			byte[] key = Arrays.copyOf(keyData, keyData.length - 4);
			return reader.loadMasterKey(key, Arrays.copyOfRange(keyData, keyData.length - 4, keyData.length))
					? StubCardReader.checkValue(key) : new byte[4];
		}

		@Override
		public byte[] loadWorkingKey(WorkingKeyType type, int mainKeyIndex, int index, byte[] keyData) {
			int kind = type == WorkingKeyType.TRACK ? 1 : type == WorkingKeyType.PININPUT ? 2 : 3;
			byte[] key = Arrays.copyOf(keyData, keyData.length - 4);
			byte[] check = Arrays.copyOfRange(keyData, keyData.length - 4, keyData.length);
			return reader.loadWorkingKey(kind, key, check) ? check : new byte[4];
		}

		@Override
		public void startStandardPinInput(WorkingKey key, PinManageType type, AccountInputType accountType,
				final String account, int maxLen, byte[] padding, boolean enterEnabled, String prompt, long timeout,
				TimeUnit unit, DeviceEventListener<PinInputEvent> listener) {
			final Card card = device.card != null ? device.card : reader.currentCard();
			final boolean entered = card != null && card.pin != null;
			listener.onEvent(new PinInputEvent() {
				public byte[] getEncrypPin() {
					return entered ? reader.pinBlock(account, card.pin) : null;
				}

				public byte[] getKsn() {
					return ksnBytes();
				}

				public Exception getException() {
					return null;
				}

				public boolean isUserCanceled() {
					return !entered;
				}

				public boolean isSuccess() {
					return entered;
				}
			}, null);
		}

		@Override
		public void setAmount(String amount) {
		}
	}

	private class StubEmvModule implements EmvModule {
		private final StubDevice device;

		StubEmvModule(StubDevice device) {
			this.device = device;
		}

		@Override
		public boolean addAID(AIDConfig config) {
			return true;
		}

		@Override
		public boolean addCAPublicKey(byte[] rid, CAPublicKey key) {
			return true;
		}

		@Override
		public boolean setTrmnlParams(TerminalConfig config) {
			return true;
		}

		@Override
		public void setOnlinePinConfig(OnlinePinConfig config) {
		}

		@Override
		public EmvTransController getEmvTransController(final EmvControllerListener listener) {
			return new EmvTransController() {
				private EmvTransInfo info;

				@Override
				public void startEmv(BigDecimal amount, BigDecimal otherAmount, boolean forceOnline) {
					info = transInfo(device.card, amount);
					try {
						listener.onRequestOnline(this, info);
					} catch (Exception e) {
						listener.onError(this, e);
					}
				}

				@Override
				public void cancelEmv() {
					listener.onOpenCardreaderCanceled();
				}

				@Override
				public void selectApplication(byte[] aid) {
				}

				@Override
				public void secondIssuance(byte[] authorisationResponseCode, byte[] issuerAuthenticationData,
						byte[] issuerScriptTemplate1, byte[] issuerScriptTemplate2) {
					boolean approved = authorisationResponseCode != null && "00".equals(new String(authorisationResponseCode));
					try {
						listener.onEmvFinished(approved, info);
					} catch (Exception e) {
						listener.onError(this, e);
					}
				}
			};
		}
	}

	/** The chip's data of an online request for this card and amount. */
	private EmvTransInfo transInfo(final Card card, BigDecimal amount) {
		final String amt = String.format("%012d", amount == null ? 0L : amount.movePointRight(2).longValue());
		final byte[] cryptogram = reader.mac(StubCardReader.hex(amt + "00000000"));
		return new EmvTransInfo() {
			public String getAmountOtherNumeric() {
				return "000000000000";
			}

			public String getAmountAuthorisedNumeric() {
				return amt;
			}

			public byte[] getAppCryptogram() {
				return cryptogram;
			}

			public byte[] getApplicationInterchangeProfile() {
				return StubCardReader.hex("7C00");
			}

			public byte[] getAppTransactionCounter() {
				return StubCardReader.hex("0001");
			}

			public byte[] getCardProductIdatification() {
				return null;
			}

			public byte getCryptogramInformationData() {
				return (byte) 0x80;
			}

			public byte[] getDedicatedFileName() {
				return StubCardReader.hex("A000000333010101");
			}

			public byte[] getEcIssuerAuthorizationCode() {
				return null;
			}

			public byte[] getCvmRslt() {
				return StubCardReader.hex("020300");
			}

			public String getInterface_device_serial_number() {
				return "00000001";
			}

			public byte[] getIssuerApplicationData() {
				return StubCardReader.hex("07010103A02000010A01000000000000000000");
			}

			public byte[] getIssuerAuthenticationData() {
				return null;
			}

			public byte[] getScriptExecuteRslt() {
				return null;
			}

			public byte[] getIssuerScriptTemplate1() {
				return null;
			}

			public byte[] getIssuerScriptTemplate2() {
				return null;
			}

			public byte[] getAppVersionNumberTerminal() {
				return StubCardReader.hex("0020");
			}

			public byte[] getTerminal_capabilities() {
				return StubCardReader.hex("E0E1C8");
			}

			public String getTerminalCountryCode() {
				return "156";
			}

			public String getTerminalType() {
				return "22";
			}

			public byte[] getTerminalVerificationResults() {
				return StubCardReader.hex("0000000000");
			}

			public String getTransactionCurrencyCode() {
				return "0156";
			}

			public String getTransactionDate() {
				return new java.text.SimpleDateFormat("yyMMdd").format(new Date());
			}

			public byte[] getTransactionSequenceCounter() {
				return StubCardReader.hex("00000001");
			}

			public Integer getTransactionType() {
				return 0;
			}

			public byte[] getKsn() {
				return ksnBytes();
			}

			public byte[] getOnLinePin() {
				return card.pin == null ? null : reader.pinBlock(card.pan, card.pin);
			}

			public String getCardNo() {
				return card.pan;
			}

			public byte[] getUnpredictableNumber() {
				return StubCardReader.hex("12345678");
			}

			public String getCardSequenceNumber() {
				return card.cardSequenceNumber;
			}
		};
	}
}
