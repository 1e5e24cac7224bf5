package me.andpay.apos.common.callback;

/**
 * 刷新商户信息结果
 */
public interface RefreshPartyCallback {

	void refreshPartySuccess();

	void refreshPartyFailed();
}
