package me.andpay.timobileframework.util;

/**
 * 视图测量得到的宽高
 */
public class ViewRect {

	private int width;

	private int height;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
