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

	public void setNamePinYin(String namePinYin) {
		this.namePinYin = namePinYin;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<AreaCode> getChildAreaCodes() {
		return childAreaCodes;
	}

	public void setChildAreaCodes(List<AreaCode> childAreaCodes) {
		this.childAreaCodes = childAreaCodes;
	}
}
