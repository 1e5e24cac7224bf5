package me.andpay.apos.cmview.lecho.lib.hellocharts.model;

import java.util.List;

/**
 * The slices of a pie chart and the two lines of text in its centre.
 */
public class PieChartData {

	private List<SliceValue> values;

	private boolean hasLabels;

	private boolean hasLabelsOnlyForSelected;

	private boolean hasLabelsOutside;

	private boolean hasCenterCircle;

	private String centerText1;

	private int centerText1FontSize;

	private String centerText2;

	private int centerText2FontSize;

	public PieChartData(List<SliceValue> values) {
		this.values = values;
	}

	public List<SliceValue> getValues() {
		return values;
	}

	public boolean hasLabels() {
		return hasLabels;
	}

	public void setHasLabels(boolean hasLabels) {
		this.hasLabels = hasLabels;
	}

	public boolean hasLabelsOnlyForSelected() {
		return hasLabelsOnlyForSelected;
	}

	public void setHasLabelsOnlyForSelected(boolean hasLabelsOnlyForSelected) {
		this.hasLabelsOnlyForSelected = hasLabelsOnlyForSelected;
	}

	public boolean hasLabelsOutside() {
		return hasLabelsOutside;
	}

	public void setHasLabelsOutside(boolean hasLabelsOutside) {
		this.hasLabelsOutside = hasLabelsOutside;
	}

	public boolean hasCenterCircle() {
		return hasCenterCircle;
	}

	public void setHasCenterCircle(boolean hasCenterCircle) {
		this.hasCenterCircle = hasCenterCircle;
	}

	public String getCenterText1() {
		return centerText1;
	}

	public void setCenterText1(String centerText1) {
		this.centerText1 = centerText1;
	}

	public int getCenterText1FontSize() {
		return centerText1FontSize;
	}

	public void setCenterText1FontSize(int centerText1FontSize) {
		this.centerText1FontSize = centerText1FontSize;
	}

	public String getCenterText2() {
		return centerText2;
	}

	public void setCenterText2(String centerText2) {
		this.centerText2 = centerText2;
	}

	public int getCenterText2FontSize() {
		return centerText2FontSize;
	}

	public void setCenterText2FontSize(int centerText2FontSize) {
		this.centerText2FontSize = centerText2FontSize;
	}
}
