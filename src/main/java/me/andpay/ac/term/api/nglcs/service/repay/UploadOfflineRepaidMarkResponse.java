/*
 * Adds only a factory to AbstractResponse, returning an instance with just the success flag set to
 * true.
 */
package me.andpay.ac.term.api.nglcs.service.repay;

import me.andpay.ac.term.api.nglcs.service.AbstractResponse;

public class UploadOfflineRepaidMarkResponse extends AbstractResponse {
	
	public static UploadOfflineRepaidMarkResponse newSuccessResponse() {
		UploadOfflineRepaidMarkResponse response = new UploadOfflineRepaidMarkResponse();
		response.setSuccess(true);
		return response;
	}

}
