// Stands in for the app's server: the list of in-memory terminal API services it serves.
package me.andpay.apos.stub.server;

/**
 * One line per served service: StubServer.register(SomeService.class, new StubSomeService());
 */
class StubServices {

	static void registerAll() {
		StubServer.register(me.andpay.ac.term.api.auth.UserAuthService.class, new StubUserAuthService());
		StubDeviceAuthService deviceAuthService = new StubDeviceAuthService();
		StubServer.register(me.andpay.ac.term.api.auth.DeviceAuthService.class, deviceAuthService);
		StubServer.register(me.andpay.ac.term.api.auth.DeviceAuthServiceV2.class, deviceAuthService);
		StubServer.register(me.andpay.ac.term.api.auth.TermAuthService.class, new StubTermAuthService());
		StubServer.register(me.andpay.ac.term.api.auth.UserPartyAuthService.class, new StubUserPartyAuthService());
		StubServer.register(me.andpay.ac.term.api.open.PartySelfRegService.class, new StubPartySelfRegService());
		StubServer.register(me.andpay.ac.term.api.open.UserApplyService.class, new StubUserApplyService());
		StubServer.register(me.andpay.ac.term.api.info.TermParaService.class, new StubTermParaService());
		StubServer.register(me.andpay.ac.term.api.info.TimeService.class, new StubTimeService());
	}

}
