/*
 * Service group names for VAS services. VasTxnService and VasICTxnService both register under the
 * -nca group.
 */
package me.andpay.ac.term.api.vas;

public final class ServiceGroups {

	public static final String TERM_VAS_SRV = "ac-term.vas-srv";

	public static final String TERM_VAS_SRV_NCA = "ac-term.vas-srv-nca";

	private ServiceGroups() {
	}
	
}
