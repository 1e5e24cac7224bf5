// Stand-in for the lakala audio-jack swiper library (com.lakala.cswiper3), which no registry serves:
// only the members NewlandCardReaderControl calls. A swipe reads the card presented to the shared
// device stand-in (me.andpay.apos.stub.device.StubCardReader) and reports its encrypted track.
package com.lakala.cswiper3;

import android.content.Context;

import me.andpay.apos.stub.device.StubCardReader;

public class CSwiperController {

	public enum CSwiperControllerState {
		STATE_IDLE, STATE_RECORDING, STATE_WAITING_FOR_DEVICE, STATE_DECODING
	}

	public enum DecodeResult {
		DECODE_SUCCESS, DECODE_SWIPE_FAIL, DECODE_UNKNOWN_ERROR
	}

	public interface CSwiperStateChangedListener {
		void onWaitingForDevice();

		void onDevicePlugged();

		void onDeviceUnplugged();

		void onNoDeviceDetected();

		void onWaitingForCardSwipe();

		void onCardSwipeDetected();

		void onDecodingStart();

		void onDecodeError(DecodeResult decodeResult);

		void onInterrupted();

		void onTimeout();

		void onError(int errorCode, String message);

		void onDecodeCompleted(String formatId, String ksn, String track, int formatTrackLength, int maxPinLength,
				int iccLength, String randomNum, String aid, String appLabel, String cardPan);
	}

	/** The app gives this swiper no timeout: it waits for a swipe as long as the SDK does. */
	private static final long SWIPE_TIMEOUT_MILLIS = 60000L;

	private final CSwiperStateChangedListener listener;
	private CSwiperControllerState state = CSwiperControllerState.STATE_IDLE;

	public CSwiperController(Context context, CSwiperStateChangedListener listener) {
		this.listener = listener;
	}

	public CSwiperControllerState getCSwiperState() {
		return state;
	}

	public String getCSwiperKsn() {
		return StubCardReader.get().ksn;
	}

	public void startCSwiper() {
		StubCardReader reader = StubCardReader.get();
		state = CSwiperControllerState.STATE_RECORDING;
		listener.onWaitingForCardSwipe();
		StubCardReader.Card card = reader.awaitCard(SWIPE_TIMEOUT_MILLIS);
		if (card == null) {
			state = CSwiperControllerState.STATE_IDLE;
			listener.onTimeout();
			return;
		}
		listener.onCardSwipeDetected();
		state = CSwiperControllerState.STATE_DECODING;
		listener.onDecodingStart();
		String track = StubCardReader.hex(reader.encryptTrack(card.track2));
		state = CSwiperControllerState.STATE_IDLE;
		listener.onDecodeCompleted("0", reader.ksn, track, track.length() / 2, 6, 0, "00000000", null, null,
				card.pan);
	}

	public void stopCSwiper() {
		StubCardReader.get().cancelWait();
		state = CSwiperControllerState.STATE_IDLE;
		listener.onInterrupted();
	}

	public void deleteCSwiper() {
		state = CSwiperControllerState.STATE_IDLE;
	}
}
