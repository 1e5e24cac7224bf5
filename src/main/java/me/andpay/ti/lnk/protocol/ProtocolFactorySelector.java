package me.andpay.ti.lnk.protocol;

import java.util.HashMap;
import java.util.Map;

/**
 * Picks the protocol factory of a content type; a null or unknown content type gets the default
 * factory.
 */
public class ProtocolFactorySelector {

	private ProtocolFactory defaultFactory;

	private Map<String, ProtocolFactory> factories = new HashMap<String, ProtocolFactory>();

	public ProtocolFactorySelector(ProtocolFactory defaultFactory) {
		this.defaultFactory = defaultFactory;
		factories.put(defaultFactory.getContentType(), defaultFactory);
	}

	public ProtocolFactory select(String contentType) {
		ProtocolFactory factory = contentType == null ? null : factories.get(contentType);
		return factory == null ? defaultFactory : factory;
	}

}
