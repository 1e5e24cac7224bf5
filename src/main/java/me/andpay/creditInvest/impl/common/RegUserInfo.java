package me.andpay.creditInvest.impl.common;

/**
 * 注册默认信息: the merchant's phone, name and id card number, filled into the registration form.
 */
public class RegUserInfo {

	private String phone;
	private String name;
	private String idCardNo;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdCardNo() {
		return idCardNo;
	}

	public void setIdCardNo(String idCardNo) {
		this.idCardNo = idCardNo;
	}

}
