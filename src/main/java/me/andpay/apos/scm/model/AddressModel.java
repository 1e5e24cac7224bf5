package me.andpay.apos.scm.model;

/**
 * A delivery address: passed between the device and address screens as JSON under "addressModel".
 */
public class AddressModel {

	private String certName;
	private String phone;
	private String province;
	private String city;
	private String district;
	private String gbCode;
	private String address;
	private boolean municipality;

	public String getCertName() {
		return certName;
	}

	public void setCertName(String certName) {
		this.certName = certName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getGbCode() {
		return gbCode;
	}

	public void setGbCode(String gbCode) {
		this.gbCode = gbCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public boolean isMunicipality() {
		return municipality;
	}

	public void setMunicipality(boolean municipality) {
		this.municipality = municipality;
	}

}
