/*
 * Plain bean carrying a memo string and an int size; memo is null and size 0 until set.
 */
package me.andpay.apos.tqm.model;

public class TxnDetailMainThreadEvent {

	private String memo;
	private int size;

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
