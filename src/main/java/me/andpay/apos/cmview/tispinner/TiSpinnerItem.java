package me.andpay.apos.cmview.tispinner;

/**
 * 下拉选择框中的一项（index 为其在列表中的位置）
 */
public class TiSpinnerItem {

	private int index;

	private String text;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
