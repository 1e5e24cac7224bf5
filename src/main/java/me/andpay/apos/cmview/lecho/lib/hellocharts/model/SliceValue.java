package me.andpay.apos.cmview.lecho.lib.hellocharts.model;

/**
 * One slice of a pie chart: its value, colour, label and the gap it keeps from the centre.
 */
public class SliceValue {

	private float value;

	private int color;

	private char[] label;

	private int sliceSpacing;

	public SliceValue(float value, int color) {
		this.value = value;
		this.color = color;
	}

	public float getValue() {
		return value;
	}

	public int getColor() {
		return color;
	}

	public char[] getLabel() {
		return label;
	}

	public void setLabel(char[] label) {
		this.label = label;
	}

	public int getSliceSpacing() {
		return sliceSpacing;
	}

	public void setSliceSpacing(int sliceSpacing) {
		this.sliceSpacing = sliceSpacing;
	}
}
