package me.andpay.apos.zmxy.panel;

/**
 * 芝麻信用分段: one score band of the dial, its name and its bounds.
 */
public class SesameItemModel {

	private String area;
	private int min;
	private int max;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

}
