package me.andpay.timobileframework.mvc.context;

/**
 * Gives a context by type: 1 the application context held in memory, 3 the application config
 * kept across restarts.
 */
public interface TiContextProvider {

	public TiContext provider(int type);

}
