package me.andpay.timobileframework.cache;

/**
 * 可序列化、可放入缓存与界面上下文的 HashMap
 */
public class HashMap<K, V> extends java.util.HashMap<K, V> {

	private static final long serialVersionUID = 1L;
}
