/*
 * Holds three separate check outcomes, one CheckItem per source, each set on its own. Any of them
 * can stay null, for example when that check was not run.
 */
package me.andpay.ac.term.api.bts;

public class DataCheckResult {

	/**
	 * Getters return exactly what was set, or null if nothing was.
	 */
	private CheckItem checkPcrResult;

	private CheckItem checkZmxyResult;

	private CheckItem checkContactsResult;

	public CheckItem getCheckPcrResult() {
		return checkPcrResult;
	}

	public void setCheckPcrResult(CheckItem checkPcrResult) {
		this.checkPcrResult = checkPcrResult;
	}

	public CheckItem getCheckZmxyResult() {
		return checkZmxyResult;
	}

	public void setCheckZmxyResult(CheckItem checkZmxyResult) {
		this.checkZmxyResult = checkZmxyResult;
	}

	public CheckItem getCheckContactsResult() {
		return checkContactsResult;
	}

	public void setCheckContactsResult(CheckItem checkContactsResult) {
		this.checkContactsResult = checkContactsResult;
	}

}
