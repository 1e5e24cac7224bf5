/*
 * Declares a static mock-service registration hook whose body is empty, so calling it changes
 * nothing.
 */
package me.andpay.apos.common;

public class MockServiceManager {

	public static void registerMockService(){
	}
}
