package me.andpay.apos.cmview.lecho.lib.hellocharts.listener;

import me.andpay.apos.cmview.lecho.lib.hellocharts.model.SliceValue;

/**
 * A slice of the pie chart was touched, or the touch left all slices.
 */
public interface PieChartOnValueSelectListener {

	void onValueSelected(int arcIndex, SliceValue value);

	void onValueDeselected();
}
