package me.andpay.credit.api.report.apply.qsv;

/**
 * 问题选项: the option value submitted and the text shown.
 */
public class CRQuestionOption {

	private String options;
	private String content;

	public String getOptions() {
		return options;
	}

	public void setOptions(String options) {
		this.options = options;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
