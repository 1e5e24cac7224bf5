// Stand-in for Huawei Mobile Services' PendingResult (com.huawei.hms.support.api.client): a call
// whose result never comes, as there are no HMS here.
package com.huawei.hms.support.api.client;

public class PendingResult<R> {

	public void setResultCallback(ResultCallback<R> callback) {
	}
}
