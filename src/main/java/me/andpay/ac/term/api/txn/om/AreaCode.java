package me.andpay.ac.term.api.txn.om;

import java.io.Serializable;
import java.util.List;

public class AreaCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String namePinYin;

	private String name;

	private String code;

	private List<AreaCode> childAreaCodes;

	public String getNamePinYin() {
		return namePinYin;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public List<AreaCode> getChildAreaCodes() {
		return childAreaCodes;
	}
}
