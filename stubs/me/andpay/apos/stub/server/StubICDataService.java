// Stands in for the app's server: the IC card parameters (AIDs) and CA public keys that readers are
// loaded with, one UnionPay debit/credit AID and one test CA key.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.ic.ICAppPara;
import me.andpay.ac.term.api.ic.ICCaAppParasSet;
import me.andpay.ac.term.api.ic.ICCaPubKey;
import me.andpay.ac.term.api.ic.ICCaPubKeySet;
import me.andpay.ac.term.api.ic.ICDataService;

public class StubICDataService implements ICDataService {

	/** Version of the parameter and key sets served. */
	public static final String VERSION = "150101";

	@Override
	public ICCaAppParasSet getICAppParas(String version) {
		ICCaAppParasSet set = new ICCaAppParasSet();
		if (!VERSION.equals(version)) {
			set.setVersion(VERSION);
			set.setIcAppParas(getAllICAppParas());
		}
		return set;
	}

	@Override
	public ICCaPubKeySet getICCaPubKeys(String version) {
		ICCaPubKeySet set = new ICCaPubKeySet();
		if (!VERSION.equals(version)) {
			set.setVersion(VERSION);
			set.setIcCaPubKeys(getAllICCaPubKeys());
		}
		return set;
	}

	@Override
	public List<ICAppPara> getAllICAppParas() {
		List<ICAppPara> list = new ArrayList<ICAppPara>();
		for (String aid : new String[] { "A000000333010101", "A000000333010102" }) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("DF01", "00");
			data.put("9F09", "0020");
			data.put("DF11", "D84000A800");
			data.put("DF12", "D84004F800");
			data.put("DF13", "0010000000");
			data.put("9F1B", "00000000");
			data.put("DF15", "00000000");
			data.put("DF16", "99");
			data.put("DF17", "99");
			data.put("DF14", "9F3704");
			data.put("DF18", "01");
			data.put("9F7B", "000000100000");
			data.put("DF19", "000000100000");
			data.put("DF20", "000000100000");
			data.put("DF21", "000000100000");
			ICAppPara para = new ICAppPara();
			para.setAid(aid);
			para.setParaData(data);
			list.add(para);
		}
		return list;
	}

	@Override
	public List<ICCaPubKey> getAllICCaPubKeys() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("9F06", "A000000333");
		data.put("DF06", "01");
		data.put("DF07", "01");
		data.put("DF02", "B61645EDFD5498FB246444037A0FA18C0F101EBD8EFA54573CE6E6A7FBF63ED21D66340852B0211CF5EEF6A1CD989F66AF21A8EB19DBD8DBC3706D135363A0D683D046304F5A836BC1BC632821AFE7A2F75DA3C50AC74C545A754562204137169663CFCC0B06E67E2109EBA41BC67FF20CC8AC80D7B6EE1A95465B3B2657533EA56D92D539E5064360EA4850FED2D1BF");
		data.put("DF04", "03");
		data.put("DF03", "EE23B616C95C02652AD18860E48787C079E8E85A");
		ICCaPubKey key = new ICCaPubKey();
		key.setIdx("08");
		key.setExpirationDate("20301231");
		key.setPubKeyData(data);
		List<ICCaPubKey> list = new ArrayList<ICCaPubKey>();
		list.add(key);
		return list;
	}
}
