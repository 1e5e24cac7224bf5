// Stands in for the app's server: the payment products a merchant may take a card payment under
// (a random merchant, or one the merchant picks), as the purchase page lists them.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.txn.GetTxnProductConfigSetRequest;
import me.andpay.ac.term.api.txn.TxnProductConfig;
import me.andpay.ac.term.api.txn.TxnProductConfigSet;
import me.andpay.ac.term.api.txn.TxnProductService;

/**
 * Every merchant is offered the random merchant (SC0, selected, in a city it may change) and a
 * merchant of its own choosing (SC1), each with its brief description and its description.
 */
public class StubTxnProductService implements TxnProductService {

	public TxnProductConfigSet getTxnProductConfigSet(GetTxnProductConfigSetRequest request) {
		List<TxnProductConfig> products = new ArrayList<TxnProductConfig>();
		Map<String, String> random = new HashMap<String, String>();
		random.put("selected", "1");
		random.put("optionalDistrictFunctionSwitch", "1");
		products.add(product("SC0", "随机商户", "账单随机", "账单随机，费率更低", random));
		products.add(product("SC1", "自选商户", "账单可控", "自选商户，账单可控", new HashMap<String, String>()));
		TxnProductConfigSet set = new TxnProductConfigSet();
		set.setTxnProductParas(products);
		return set;
	}

	private static TxnProductConfig product(String code, String name, String briefDesc, String desc,
			Map<String, String> extParas) {
		extParas.put("productBriefDesc", briefDesc);
		TxnProductConfig product = new TxnProductConfig();
		product.setProductCode(code);
		product.setProductName(name);
		product.setProductDesc(desc);
		product.setProductIcon("http://localhost/tam/" + code.toLowerCase() + ".png");
		product.setEnable(true);
		product.setExtParas(extParas);
		return product;
	}
}
