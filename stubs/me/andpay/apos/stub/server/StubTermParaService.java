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

	/** The reader media the merchants may use: 1 audio, 2 Bluetooth. */
	public static String supportMSRMediaTypes = "2";

	/** Further parameters the server sets for the merchants: name, value. */
	public static final Map<String, String> PARAS = new HashMap<String, String>();

	/** The key the app encrypts a PIN typed on the phone under, made when the server starts. */
	static final byte[] PIN_ENCRYPT_KEY = new byte[16];

	static {
		new java.security.SecureRandom().nextBytes(PIN_ENCRYPT_KEY);
	}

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
			paras.put("supportMSRMediaTypes", supportMSRMediaTypes);
			// Bluetooth names of the readers the app has drivers for.
			paras.put("bluetoothMSRPrefix", "ME30-,APOS5,NPOS5C,APOS9,APOS8,NPOS8,AXPOS8,APOS4");
			// the least and most a card payment may take
			paras.put("d0TxnMinAmt", "1");
			paras.put("d0TxnMaxAmt", "50000");
			paras.put("pinEncryptKey", me.andpay.apos.stub.device.StubCardReader.hex(PIN_ENCRYPT_KEY));
			// The agreements the merchant signs, each by its type with a page per app.
			paras.put("appMerchantProtocol", "{\"protocol\":[{\"name\":\"Protocol_Type_Normal\",\"apos\":{\"url\":\"protocol/normal.html\"}}]}");
			// the server's web pages: fees and limits (我 → 费率额度), buying a device
			paras.put("feeRateSite", StubServer.webHost() + "term/feeRate");
			paras.put("ac-ecs-web.goods-entry", StubServer.webHost() + "ecs/goodsEntry?channel=app");
			paras.putAll(PARAS);
			StubUserStore.set(paraSet, "termParas", paras);
		}
		return paraSet;
	}
}
