package me.andpay.apos.tam.model;

import java.io.Serializable;
import java.util.List;
import me.andpay.ac.term.api.iprs.OptionalDistrict;

/**
 * 自选交易地区的展示模型
 */
public class OptionalDistrictModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nameCn;

	private String namePinYin;

	private List<OptionalDistrict> childDistricts;

	private boolean selected;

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

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
