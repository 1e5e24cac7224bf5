package me.andpay.apos.tqm.time;

import me.andpay.apos.kam.activity.time.WheelAdapter;

/**
 * 数字滚轮，从 minValue 到 maxValue（含）逐一列出
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;

	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public int getMaximumLength() {
		return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
	}
}
