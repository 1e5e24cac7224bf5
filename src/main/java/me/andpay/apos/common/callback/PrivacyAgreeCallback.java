package me.andpay.apos.common.callback;

/**
 * 隐私协议同意状态的保存与查询结果
 */
public interface PrivacyAgreeCallback {

	void setPrivacyAgreeComplete();

	void hasPrivacyAgree(boolean isAgree);
}
