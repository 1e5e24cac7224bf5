// Stands in for the app's server: its clock.
package me.andpay.apos.stub.server;

import me.andpay.ac.term.api.info.TimeService;

public class StubTimeService implements TimeService {

	public Long getTime() {
		return System.currentTimeMillis();
	}
}
