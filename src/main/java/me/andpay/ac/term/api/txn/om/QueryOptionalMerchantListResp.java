package me.andpay.ac.term.api.txn.om;

import java.io.Serializable;
import java.util.List;

public class QueryOptionalMerchantListResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<OptionalMerchant> optionalMerchants;

	public List<OptionalMerchant> getOptionalMerchants() {
		return optionalMerchants;
	}

	public void setOptionalMerchants(List<OptionalMerchant> optionalMerchants) {
		this.optionalMerchants = optionalMerchants;
	}
}
