package me.andpay.ti.util;

import org.yaml.snakeyaml.resolver.Resolver;

/**
 * Resolves plain scalars with the YAML 1.1 rules (booleans, numbers, timestamps, null).
 */
public class CustomSnakeYmlResolver extends Resolver {

	public CustomSnakeYmlResolver() {
		super();
	}
}
