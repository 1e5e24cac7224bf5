// Stand-in for Huawei Mobile Services' TokenResult (com.huawei.hms.support.api.push): the push
// token that HMS hands out.
package com.huawei.hms.support.api.push;

public class TokenResult {

	private final TokenResp tokenRes = new TokenResp();

	public TokenResp getTokenRes() {
		return tokenRes;
	}

	public static class TokenResp {

		private String token;

		public String getToken() {
			return token;
		}
	}
}
