/*
 * Receives the experiment-to-environment map after each experiment pull.
 */
package me.andpay.mobile.abt.service;

import java.util.Map;

public interface MixpanelCaller {

	public void updateSuperProperties(Map<String, String> superProperties);

}
