/*
 * Declares one no-argument void callback, revover, for implementers to supply.
 */
package me.andpay.timobileframework.mvc;

/**
 * 恢复界面原有的状态
 */
public interface RecoverStatus {

	public void revover();
}
