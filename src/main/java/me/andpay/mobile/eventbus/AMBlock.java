package me.andpay.mobile.eventbus;

/**
 * A piece of work handed to {@link AMDispatchTools} to run on another thread.
 */
public interface AMBlock {

	void invokeBlock();
}
