// Stands in for the app's server and the credit score provider behind it (Zhima credit): the
// authorisation of a merchant's identity and its score, kept in memory by id number.
package me.andpay.apos.stub.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.andpay.ac.term.api.xds.zmxy.DecryptParamRequest;
import me.andpay.ac.term.api.xds.zmxy.GenerateParamRequest;
import me.andpay.ac.term.api.xds.zmxy.GetAuthInfoRequest;
import me.andpay.ac.term.api.xds.zmxy.QueryScoreRequest;
import me.andpay.ac.term.api.xds.zmxy.ZMXYDataService;
import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;
import me.andpay.ti.base.AppBizException;

/**
 * generateParams gives the signed request the user authorises in the provider's app; the app hands
 * back what the provider answered (the same params, signed), and decryptAndVerifySign records the
 * authorisation. setScore() is the provider's side.
 */
public class StubZMXYDataService implements ZMXYDataService {

	private static final String KEY = "stub-zmxy-key";

	private static final Map<String, String> AUTHORISED = new ConcurrentHashMap<String, String>();

	private static final Map<String, String> SCORES = new ConcurrentHashMap<String, String>();

	public static void setScore(String certNo, String score) {
		SCORES.put(certNo, score);
	}

	static String authorisedScore(String certNo) {
		return certNo != null && AUTHORISED.containsKey(certNo) ? SCORES.get(certNo) : null;
	}

	public static void clear() {
		AUTHORISED.clear();
		SCORES.clear();
	}

	public ZMXYResponse getAuthInfo(GetAuthInfoRequest authInfoRequest) {
		ZMXYResponse response = new ZMXYResponse();
		response.setSuccess(AUTHORISED.containsKey(String.valueOf(authInfoRequest.getCertNo())));
		return response;
	}

	public String getActiveChannel() {
		return "1";
	}

	public Map<String, String> generateParams(GenerateParamRequest paramRequest) throws AppBizException {
		String plain = "certType=" + paramRequest.getCertType() + "&certNo=" + paramRequest.getCertNo() + "&name="
				+ paramRequest.getName();
		String params = Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8));
		Map<String, String> map = new HashMap<String, String>();
		map.put("params", params);
		map.put("sign", sign(params));
		return map;
	}

	public ZMXYResponse decryptAndVerifySign(DecryptParamRequest paramRequest) throws AppBizException {
		ZMXYResponse response = new ZMXYResponse();
		String params = paramRequest.getEncryptParam();
		if (params == null || !sign(params).equals(paramRequest.getSign())) {
			response.setResultMsg("验签失败");
			return response;
		}
		String plain = new String(Base64.getDecoder().decode(params), StandardCharsets.UTF_8);
		if (!plain.contains("certNo=" + paramRequest.getCertNo() + "&")) {
			response.setResultMsg("授权信息与用户不符");
			return response;
		}
		AUTHORISED.put(paramRequest.getCertNo(), String.valueOf(paramRequest.getName()));
		response.setSuccess(true);
		response.setScore(SCORES.get(paramRequest.getCertNo()));
		return response;
	}

	public ZMXYResponse queryScore(QueryScoreRequest queryScoreRequest) throws AppBizException {
		ZMXYResponse response = new ZMXYResponse();
		String certNo = String.valueOf(queryScoreRequest.getCertNo());
		if (!AUTHORISED.containsKey(certNo)) {
			response.setResultMsg("用户未授权");
			return response;
		}
		response.setScore(SCORES.get(certNo));
		response.setSuccess(response.getScore() != null);
		if (!response.isSuccess()) {
			response.setResultMsg("暂无评分");
		}
		return response;
	}

	static String sign(String params) throws AppBizException {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest((KEY + params).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new AppBizException("ZMXY.001", e.getMessage());
		}
	}
}
