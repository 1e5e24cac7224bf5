/*
 * Serializable holder for four URL strings (client SSL, simple SSL, upload and web host). Each has
 * a plain getter and setter with no checks, so any of them may be null.
 */
package me.andpay.apos.lam.model;

import java.io.Serializable;

public class RpcInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String clientSslUrl;

	private String simpleSslUrl;

	private String uploadUrl;

	private String webHostUrl;

	public String getWebHostUrl() {
		return webHostUrl;
	}

	public void setWebHostUrl(String webHostUrl) {
		this.webHostUrl = webHostUrl;
	}

	public String getUploadUrl() {
		return uploadUrl;
	}

	public void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public String getSimpleSslUrl() {
		return simpleSslUrl;
	}

	public void setSimpleSslUrl(String simpleSslUrl) {
		this.simpleSslUrl = simpleSslUrl;
	}

	public String getClientSslUrl() {
		return clientSslUrl;
	}

	public void setClientSslUrl(String clientSslUrl) {
		this.clientSslUrl = clientSslUrl;
	}

}
