package me.andpay.timobileframework.mvc.context;

import java.util.Map;

/**
 * Named attributes shared by the pages and actions of the application.
 */
public interface TiContext {

	public Object getAttribute(String name);

	/**
	 * A null value removes the attribute.
	 */
	public void setAttribute(String name, Object value);

	public void setAttribute(Map<String, Object> attributes);

	public void removeAttribute(String name);

	/**
	 * 清除所有属性
	 */
	public void inValidate();

}
