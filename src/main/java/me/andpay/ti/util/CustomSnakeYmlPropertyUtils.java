package me.andpay.ti.util;

import org.yaml.snakeyaml.introspector.PropertyUtils;

public class CustomSnakeYmlPropertyUtils extends PropertyUtils {

	public CustomSnakeYmlPropertyUtils() {
		// A property that the class does not have is skipped, not an error.
		setSkipMissingProperties(true);
	}
}
