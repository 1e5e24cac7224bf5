// Stand-in for Huawei Mobile Services' ConnectionResult (com.huawei.hms.api): why a connection to
// HMS failed.
package com.huawei.hms.api;

public class ConnectionResult {

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
