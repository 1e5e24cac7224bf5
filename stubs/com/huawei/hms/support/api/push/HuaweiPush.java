// Stand-in for Huawei Mobile Services' HuaweiPush (com.huawei.hms.support.api.push): the push API
// and its token request, which never answers here.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public class HuaweiPush {

	public static final Object PUSH_API = new Object();

	public static final HuaweiPushApi HuaweiPushApi = new HuaweiPushApi();

	public static class HuaweiPushApi {

		public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
			return new PendingResult<TokenResult>();
		}
	}
}
