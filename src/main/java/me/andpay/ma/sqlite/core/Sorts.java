/*
 * Holds a single mutable sort string behind a getter and setter.
 */
package me.andpay.ma.sqlite.core;

public class Sorts {
	
	private String sorts;
	
	public String getSorts() {
		return sorts;
	}
	
	public void setSorts(String sorts) {
		this.sorts = sorts;
	}
	
}
