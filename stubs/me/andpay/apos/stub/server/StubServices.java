// Stands in for the app's server: the list of in-memory terminal API services it serves.
package me.andpay.apos.stub.server;

/**
 * One line per served service: StubServer.register(SomeService.class, new StubSomeService());
 */
class StubServices {

	static void registerAll() {
	}

}
