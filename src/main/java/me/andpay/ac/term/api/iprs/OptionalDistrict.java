package me.andpay.ac.term.api.iprs;

import java.io.Serializable;
import java.util.List;

/**
 * A district offered for optional-merchant payments; a province holds its cities as child districts.
 */
public class OptionalDistrict implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nameCn;

	private String namePinYin;

	private List<OptionalDistrict> childDistricts;

	public String getNameCn() {
		return nameCn;
	}

	public void setNameCn(String nameCn) {
		this.nameCn = nameCn;
	}

	public String getNamePinYin() {
		return namePinYin;
	}

	public void setNamePinYin(String namePinYin) {
		this.namePinYin = namePinYin;
	}

	public List<OptionalDistrict> getChildDistricts() {
		return childDistricts;
	}

	public void setChildDistricts(List<OptionalDistrict> childDistricts) {
		this.childDistricts = childDistricts;
	}
}
