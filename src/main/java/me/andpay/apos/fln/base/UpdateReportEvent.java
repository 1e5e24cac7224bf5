package me.andpay.apos.fln.base;

/**
 * 资料补充结果: posted when the update screen closes; type "back" when the user left without\nupdating.
 */
public class UpdateReportEvent {

	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
