package me.andpay.apos.kam.activity.time;

/**
 * 滚轮的数据: the items a WheelView shows.
 */
public interface WheelAdapter {

	/**
	 * The item at index, or null outside the items.
	 */
	String getItem(int index);

	int getItemsCount();

	/**
	 * The length of the longest item, in characters.
	 */
	int getMaximumLength();
}
