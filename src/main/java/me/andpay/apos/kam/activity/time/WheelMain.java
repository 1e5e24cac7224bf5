package me.andpay.apos.kam.activity.time;

import android.view.View;

import me.andpay.apos.R;

/**
 * 日期时间滚轮: the year, month, day, hour and minute wheels of a picker layout (ids year, month,
 * day, hour, min). The getters give wheel positions: the year from START_YEAR, the month and day
 * from 0.
 */
public class WheelMain {

	private static final int START_YEAR = 1970, END_YEAR = 2100;

	private View view;

	private WheelView wv_year;

	private WheelView wv_month;

	private WheelView wv_day;

	private WheelView wv_hours;

	private WheelView wv_mins;

	private boolean hasSelectTime;

	public int screenheight;

	public WheelMain(View view, boolean hasSelectTime) {
		this.view = view;
		this.hasSelectTime = hasSelectTime;
	}

	public View getView() {
		return view;
	}

	public void initDateTimePicker(int year, int month) {
		initDateTimePicker(year, month, 1, 0, 0);
	}

	/**
	 * month is 0-based as in Calendar.MONTH; day is the day of the month.
	 */
	public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
		wv_year = initWheel(R.id.year, new NumberAdapter(START_YEAR, END_YEAR), year - START_YEAR, "年");
		wv_month = initWheel(R.id.month, new NumberAdapter(1, 12), month, "月");
		wv_day = initWheel(R.id.day, new NumberAdapter(1, 31), day - 1, "日");
		wv_hours = initWheel(R.id.hour, new NumberAdapter(0, 23), hour, "时");
		wv_mins = initWheel(R.id.min, new NumberAdapter(0, 59), minute, "分");
		if (!hasSelectTime) {
			hide(wv_hours);
			hide(wv_mins);
		}
	}

	private WheelView initWheel(int id, WheelAdapter adapter, int current, String label) {
		WheelView wheel = (WheelView) view.findViewById(id);
		if (wheel == null) {
			return null;
		}
		wheel.setAdapter(adapter);
		wheel.setCyclic(true);
		wheel.setLabel(label);
		wheel.setCurrentItem(current);
		// Text size follows the screen height, as in the other pickers of the app.
		wheel.TEXT_SIZE = (screenheight / 100) * 3;
		return wheel;
	}

	private void hide(WheelView wheel) {
		if (wheel != null) {
			wheel.setVisibility(View.GONE);
		}
	}

	public void hideDay() {
		hide(wv_day);
	}

	public int getYear() {
		return wv_year.getCurrentItem();
	}

	public int getMonth() {
		return wv_month.getCurrentItem();
	}

	public int getDay() {
		return wv_day.getCurrentItem();
	}

	public int getHour() {
		return wv_hours.getCurrentItem();
	}

	public int getMin() {
		return wv_mins.getCurrentItem();
	}

	/**
	 * The numbers from min to max.
	 */
	private static class NumberAdapter implements WheelAdapter {

		private int min;

		private int max;

		NumberAdapter(int min, int max) {
			this.min = min;
			this.max = max;
		}

		public String getItem(int index) {
			if (index < 0 || index >= getItemsCount()) {
				return null;
			}
			int value = min + index;
			return value < 10 ? "0" + value : String.valueOf(value);
		}

		public int getItemsCount() {
			return max - min + 1;
		}

		public int getMaximumLength() {
			return String.valueOf(max).length();
		}
	}
}
