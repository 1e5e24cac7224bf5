package me.andpay.ti.lnk.locator;

/**
 * Where a call goes: the server address and the content type of the protocol to speak there
 * (null for the default protocol).
 */
public class ServiceLocation {

	private Address serverAddress;

	private String contentType;

	public Address getServerAddress() {
		return serverAddress;
	}

	public void setServerAddress(Address serverAddress) {
		this.serverAddress = serverAddress;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

}
