/*
 * One question in a CRGetQuestionsResult, with its options and answer. Most field names match,
 * apart from letter case, the per-index keys built by CRReportCommonConstant, such as
 * derivativecode, businesstype, questionno, kbanum and answerresult. questionContent and
 * optionList sit beside that class's question and options keys. Options accumulate through
 * addOption, while answerOptions and answerResult are separate plain strings.
 */
package me.andpay.credit.api.report.apply.qsv;

import java.util.ArrayList;
import java.util.List;

public class CRQuestion {

	private String derivativeCode;
	
	private String businessType;
	
	private String questionno;
	
	private String kbanum;
	
	private String answerOptions;
	
	private String answerResult;
	
	private String questionContent;
	
	private List<CRQuestionOption> optionList;
	
	private int num;

	public String getDerivativeCode() {
		return derivativeCode;
	}

	public void setDerivativeCode(String derivativeCode) {
		this.derivativeCode = derivativeCode;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getQuestionno() {
		return questionno;
	}

	public void setQuestionno(String questionno) {
		this.questionno = questionno;
	}

	public String getKbanum() {
		return kbanum;
	}

	public void setKbanum(String kbanum) {
		this.kbanum = kbanum;
	}
	
	/**
	 * Builds the list lazily, like CRGetQuestionsResult.addQuestion: getOptionList returns null
	 * until the first add or set, and a list given to setOptionList is appended to in place.
	 */
	public void addOption(CRQuestionOption option) {
		if(this.optionList == null) {
			this.optionList = new ArrayList<CRQuestionOption>();
		}
		this.optionList.add(option);
	}

	public List<CRQuestionOption> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<CRQuestionOption> optionList) {
		this.optionList = optionList;
	}

	public String getAnswerResult() {
		return answerResult;
	}

	public void setAnswerResult(String answerResult) {
		this.answerResult = answerResult;
	}

	public String getAnswerOptions() {
		return answerOptions;
	}

	public void setAnswerOptions(String answerOptions) {
		this.answerOptions = answerOptions;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

}
