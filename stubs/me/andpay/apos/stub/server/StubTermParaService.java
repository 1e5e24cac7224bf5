// Stands in for the app's server: the terminal parameters of a merchant, in memory.
package me.andpay.apos.stub.server;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.info.GetTermParaSetReq;
import me.andpay.ac.term.api.info.TermParaService;
import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.ti.base.AppBizException;

public class StubTermParaService implements TermParaService {

	static final String VERSION = "1";

	/**
	 * A client that has the current version gets the version without parameters.
	 */
	public TermParaSet getTermParaSet(GetTermParaSetReq request) throws AppBizException {
		StubUserStore.loginUser();
		return paraSet(VERSION.equals(StubUserStore.get(request, "termParaVersion")));
	}

	public TermParaSet getTermParaSetWithoutLogin(GetTermParaSetReq request) throws AppBizException {
		return paraSet(VERSION.equals(StubUserStore.get(request, "termParaVersion")));
	}

	public String getCampaignSceneRateParaValue() throws AppBizException {
		return null;
	}

	public Map<String, String> getParaMap(String name) throws AppBizException {
		return new HashMap<String, String>();
	}

	public String getParaValue(String name, String key) throws AppBizException {
		return null;
	}

	private static TermParaSet paraSet(boolean current) {
		TermParaSet paraSet = new TermParaSet();
		StubUserStore.set(paraSet, "configVersion", VERSION);
		if (!current) {
			Map<String, String> paras = new HashMap<String, String>();
			paras.put("supportMSRMediaTypes", "2");
			// The agreements the merchant signs, each by its type with a page per app.
			paras.put("appMerchantProtocol", "{\"protocol\":[{\"name\":\"Protocol_Type_Normal\",\"apos\":{\"url\":\"protocol/normal.html\"}}]}");
			// the server's web pages: fees and limits (我 → 费率额度), buying a device
			paras.put("feeRateSite", StubServer.webHost() + "term/feeRate");
			paras.put("ac-ecs-web.goods-entry", StubServer.webHost() + "ecs/goodsEntry?channel=app");
			StubUserStore.set(paraSet, "termParas", paras);
		}
		return paraSet;
	}
}
