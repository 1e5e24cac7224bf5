package me.andpay.ac.term.api.txn.om;

import java.io.Serializable;
import java.util.List;

public class GetAuthAcqAreaListResp implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<AreaCode> areaCodeList;

	public List<AreaCode> getAreaCodeList() {
		return areaCodeList;
	}

	public void setAreaCodeList(List<AreaCode> areaCodeList) {
		this.areaCodeList = areaCodeList;
	}
}
