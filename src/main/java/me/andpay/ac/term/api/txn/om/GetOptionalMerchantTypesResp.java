package me.andpay.ac.term.api.txn.om;

import java.io.Serializable;
import java.util.List;

public class GetOptionalMerchantTypesResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<OptionalMerchantType> optionalMerchantTypes;

	public List<OptionalMerchantType> getOptionalMerchantTypes() {
		return optionalMerchantTypes;
	}

	public void setOptionalMerchantTypes(List<OptionalMerchantType> optionalMerchantTypes) {
		this.optionalMerchantTypes = optionalMerchantTypes;
	}
}
