/*
 * Lets an object report the ServiceDescription that describes it.
 */
package me.andpay.ti.lnk.rpc.client;

import me.andpay.ti.lnk.description.ServiceDescription;

public interface LnkServiceCallback {

	ServiceDescription getServiceDescription();
	
}
