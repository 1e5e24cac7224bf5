package me.andpay.ac.term.api.cif;

import java.io.Serializable;

public class UpdateBusinessInfoRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String merchantName;

	private String password;

	private boolean transferEncrypted;

	private String placeAddress;

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isTransferEncrypted() {
		return transferEncrypted;
	}

	public void setTransferEncrypted(boolean transferEncrypted) {
		this.transferEncrypted = transferEncrypted;
	}

	public String getPlaceAddress() {
		return placeAddress;
	}

	public void setPlaceAddress(String placeAddress) {
		this.placeAddress = placeAddress;
	}
}
