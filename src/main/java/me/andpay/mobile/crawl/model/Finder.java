package me.andpay.mobile.crawl.model;

import java.io.Serializable;
import java.util.List;

/**
 * What to extract from a crawled page: the key the value is stored under, the kind of search
 * ({@link me.andpay.mobile.crawl.constant.FinderType}), its expression, and finders run on each
 * part that an xPathFilter selects.
 */
public class Finder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;

	private String type;

	private String expression;

	private List<Finder> subFinders;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public List<Finder> getSubFinders() {
		return subFinders;
	}

	public void setSubFinders(List<Finder> subFinders) {
		this.subFinders = subFinders;
	}
}
