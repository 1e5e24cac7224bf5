/*
 * Request bean carrying only a resource id and its creation time, exposed through plain getters
 * and setters.
 */
package me.andpay.af.res.req;

import java.util.Date;

public class Resource {
	
	private Long idResource;
	
	private Date crtTime;

	public Long getIdResource() {
		return idResource;
	}

	public void setIdResource(Long idResource) {
		this.idResource = idResource;
	}

	public Date getCrtTime() {
		return crtTime;
	}

	public void setCrtTime(Date crtTime) {
		this.crtTime = crtTime;
	}

}
