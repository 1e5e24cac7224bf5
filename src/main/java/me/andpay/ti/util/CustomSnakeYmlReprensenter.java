/*
 * Customises SnakeYAML output so that byte arrays are written as base64 text in literal block
 * style under the !binary tag. It can also copy class-to-tag mappings from another instance of
 * this class.
 */
package me.andpay.ti.util;

import java.util.Map;

import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Represent;
import org.yaml.snakeyaml.representer.Representer;

public class CustomSnakeYmlReprensenter extends Representer {

	public CustomSnakeYmlReprensenter() {
		// Registering under byte[].class replaces the representer the base class would otherwise
		// use for byte arrays.
		this.representers.put(byte[].class, new CustomByteArrayRepresent());
	}

	public void merge(CustomSnakeYmlReprensenter reprensenter) {
		// Entries for classes already mapped here are overwritten by the other instance's tags.
		this.classTags.putAll(reprensenter.getTags());
	}

	/**
	 * Returns the live inherited map, not a copy.
	 */
	public Map<Class<? extends Object>, Tag> getTags() {
		return this.classTags;
	}

	private class CustomByteArrayRepresent implements Represent {
	    public Node representData(Object data) {
	        char[] binary = Base64Coder.encode((byte[])data);
	        return representScalar(new Tag("!binary"), String.valueOf(binary), org.yaml.snakeyaml.DumperOptions.ScalarStyle.LITERAL);
	    }
	}
}
