package me.andpay.timobileframework.publisher.business;

/**
 * One data element of a business unit: the container class, the attribute read from it and the
 * name it is published under.
 */
public class BusinessData {

	private String container;

	private String name;

	private String attribute;

	public String getContainer() {
		return container;
	}

	public void setContainer(String container) {
		this.container = container;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAttribute() {
		return attribute;
	}

	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}

}
