package me.andpay.ac.term.api.iprs;

import java.io.Serializable;
import java.util.List;

public class GetOptionalDistrictsResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<OptionalDistrict> districtList;

	private List<OptionalDistrict> txnDistrictList;

	private OptionalDistrict locationDistrict;

	private OptionalDistrict defaultDistrict;

	public List<OptionalDistrict> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<OptionalDistrict> districtList) {
		this.districtList = districtList;
	}

	public List<OptionalDistrict> getTxnDistrictList() {
		return txnDistrictList;
	}

	public void setTxnDistrictList(List<OptionalDistrict> txnDistrictList) {
		this.txnDistrictList = txnDistrictList;
	}

	public OptionalDistrict getLocationDistrict() {
		return locationDistrict;
	}

	public void setLocationDistrict(OptionalDistrict locationDistrict) {
		this.locationDistrict = locationDistrict;
	}

	public OptionalDistrict getDefaultDistrict() {
		return defaultDistrict;
	}

	public void setDefaultDistrict(OptionalDistrict defaultDistrict) {
		this.defaultDistrict = defaultDistrict;
	}
}
