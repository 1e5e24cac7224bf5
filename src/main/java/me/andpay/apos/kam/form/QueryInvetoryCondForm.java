/*
 * Holds the time window for an inventory query as two strings, a begin and an end, with plain
 * accessors. No format is enforced and the two values are not checked against each other.
 */
package me.andpay.apos.kam.form;

public class QueryInvetoryCondForm {
	private String beginInvetoryTime;
	private String endInvetoryTime;
	public String getBeginInvetoryTime() {
		return beginInvetoryTime;
	}
	public void setBeginInvetoryTime(String beginInvetoryTime) {
		this.beginInvetoryTime = beginInvetoryTime;
	}
	public String getEndInvetoryTime() {
		return endInvetoryTime;
	}
	public void setEndInvetoryTime(String endInvetoryTime) {
		this.endInvetoryTime = endInvetoryTime;
	}

}
