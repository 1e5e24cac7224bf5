package me.andpay.ti.util;

import org.yaml.snakeyaml.constructor.Constructor;

public class CustomSnakeYmlConstructor extends Constructor {

	public CustomSnakeYmlConstructor() {
		super();
	}

	public CustomSnakeYmlConstructor(Class<?> rootClazz) {
		super(rootClazz);
	}

	/**
	 * Takes over the other constructor's type descriptions and tags; a class described here
	 * takes the other's description.
	 */
	public void merge(CustomSnakeYmlConstructor constructor) {
		this.typeDefinitions.putAll(constructor.typeDefinitions);
		this.typeTags.putAll(constructor.typeTags);
	}
}
