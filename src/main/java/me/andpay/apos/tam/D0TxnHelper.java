/*
 * Checks on a background thread whether the current time lies in the D0 window from
 * MultiBrandParams, and reports the outcome on the main thread through CheckD0ServiceCallback. The
 * check runs twice, first with the device clock and then with timeService time, so the callback
 * can fire twice. Span strings of the form "H:m-H:m" become milliseconds and are compared with the
 * time elapsed since DateUtil.getToday(). When the full-time flag is set, the span is the excluded
 * period and the test is inverted.
 */
package me.andpay.apos.tam;

import me.andpay.ac.term.api.info.TimeService;
import me.andpay.apos.common.model.MultiBrandParams;
import me.andpay.apos.tam.callback.CheckD0ServiceCallback;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.StringUtil;

public class D0TxnHelper {

	/**
	 * Used only for network time; any exception from getTime leaves the time at -1, which counts
	 * as available.
	 */
	private TimeService timeService;

	public void checkD0ServiceTime(final MultiBrandParams multiBrandParams, final CheckD0ServiceCallback callback) {

		// A null params object produces no callback at all.
		if (multiBrandParams == null) {
			return;
		}

		AMDispatchTools.dispatchToBackground(new AMBlock() {

			@Override
			public void invokeBlock() {

				validateD0TxnTimeSpanWithLocalTime(multiBrandParams, callback);
				validateD0TxnTimeSpanWithNetWorkTime(multiBrandParams, callback);
			}

		});

	}

	//使用网络时间校验D0时段
	private void validateD0TxnTimeSpanWithNetWorkTime(final MultiBrandParams multiBrandParams, final CheckD0ServiceCallback callback) {

		String timeSpanStr = getD0TxnTimeSpan(multiBrandParams);

		// A blank span skips this pass without any callback.
		if (StringUtil.isBlank(timeSpanStr)) {
			return;
		}
		boolean isFullTxnTime = multiBrandParams.isD0FullTxnTimeFlag();

		boolean isAvailable =  validateD0TxnTimeSpan(timeSpanStr, isFullTxnTime, true);


		d0TxnTimeAvaliable(isAvailable, callback);
	}

	//使用本地时间校验D0时段
	private void validateD0TxnTimeSpanWithLocalTime(final MultiBrandParams multiBrandParams, final CheckD0ServiceCallback callback) {

		String timeSpanStr = getD0TxnTimeSpan(multiBrandParams);

		if (StringUtil.isBlank(timeSpanStr)) {
			return;
		}
		boolean isFullTxnTime = multiBrandParams.isD0FullTxnTimeFlag();

		boolean isAvailable =  validateD0TxnTimeSpan(timeSpanStr, isFullTxnTime, false);

		d0TxnTimeAvaliable(isAvailable, callback);
	}

	private String getD0TxnTimeSpan(MultiBrandParams multiBrandParams) {

		// With the full-time flag set, the excepted span is read instead of the allowed span.
		return multiBrandParams.isD0FullTxnTimeFlag() ? multiBrandParams.getD0TxnExceptTimeSpan() : multiBrandParams.getD0TxnTimeSpan();
	}



	/**
	 *
	 * @param timeSpanStr 时段
	 * @param isFullTxnTime 是否是除时段之外可参与D0交易
	 * @param isNetworkTime 是否使用网络时间
	 * @return 该时段是否可以做D0交易
	 */
	private boolean validateD0TxnTimeSpan(String timeSpanStr, boolean isFullTxnTime, boolean isNetworkTime) {

		long currentTime = getCurrentTime(isNetworkTime);

		// A negative time means the network time could not be read; the check then passes rather
		// than blocking D0.
		if (currentTime < 0) {
			return true;
		}

		long d0StartTime = getStartTime(timeSpanStr);

		long d0EndTime = getEndTime(timeSpanStr);


		long todayStartTimes = DateUtil.getToday().getTime();

		if (isFullTxnTime) {

			// Both bounds are inclusive; for "09:00-17:00" the bounds are 32400000 and 61200000
			// ms, so at 12:00 the elapsed 43200000 is inside and full-time mode returns false.
			if ((currentTime - todayStartTimes) < d0StartTime || (currentTime - todayStartTimes) > d0EndTime) {

				return true;
			}

			return false;
		}

		// Normal mode is the reverse: inside the span (bounds included) is available, outside is
		// not.
		if ((currentTime - todayStartTimes) < d0StartTime || (currentTime - todayStartTimes) > d0EndTime) {
			return false;
		}

		return true;
	}

	private void d0TxnTimeAvaliable(final boolean d0TxnTimeAvaliable, final CheckD0ServiceCallback callback) {

		// Either callback method runs on the main-thread dispatch, not inside the background
		// block.
		AMDispatchTools.dispatchToMain(new AMBlock() {

			@Override
			public void invokeBlock() {

				if (d0TxnTimeAvaliable) {

					callback.d0TxnTimeAvaliable();
				} else {

					callback.d0TxnTimeNotAvaliable();
				}
			}

		});
	}

	private long getCurrentTime(boolean isNetworkTime) {

		// -1 is the marker for no time, tested as negative in validateD0TxnTimeSpan.
		long time = -1;

		if (isNetworkTime) {

			try {
				time = timeService.getTime();
			} catch (Exception e) {
				//network time unavailable, keep -1
			}
		} else {

			time = System.currentTimeMillis();
		}

		return time;

	}

	public long getStartTime(String timeSpanStr) {

		// A span without '-' makes timeArray[1] in getEndTime throw on the background thread.
		String[] timeArray = timeSpanStr.split("-");

		String startTime = timeArray[0];

		return calculateTime(startTime);
	}

	public long getEndTime(String timeSpanStr) {

		String[] timeArray = timeSpanStr.split("-");

		String endTime = timeArray[1];

		return calculateTime(endTime);
	}

	public long calculateTime(String time) {

		if (StringUtil.isBlank(time)) {

			// A blank part gives -1, which lies below any non-negative elapsed time.
			return -1;
		}

		long hours = Long.parseLong(time.split(":")[0]);

		long minutes = Long.parseLong(time.split(":")[1]);

		// E.g. "09:30" gives (60*9+30)*60*1000 = 34200000 ms; a non-numeric part throws
		// NumberFormatException.
		return ((60 * hours + minutes) * 60) * 1000;
	}

}
