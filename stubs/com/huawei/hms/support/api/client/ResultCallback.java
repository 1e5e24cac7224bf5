// Stand-in for Huawei Mobile Services' ResultCallback (com.huawei.hms.support.api.client): receives
// the result of a pending call.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
	void onResult(R result);
}
