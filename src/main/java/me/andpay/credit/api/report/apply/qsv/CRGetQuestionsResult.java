/*
 * Holds the questions that CRQuestionVerifyAction.startQuestionVerify returns. The same object is
 * handed back whole to submitQuestionVerify, so the token and the answers filled in on its
 * CRQuestion entries travel together.
 */
package me.andpay.credit.api.report.apply.qsv;

import java.util.ArrayList;
import java.util.List;

import me.andpay.cordova.plugin.network.ActionResponse;
import me.andpay.credit.api.anno.CRFormData;
import me.andpay.credit.api.report.common.CRReportCommonConstant;

public class CRGetQuestionsResult extends ActionResponse {

	/**
	 * Same key and fixed val pattern as CRQuestionVerifyInfo, except that the method val here is
	 * empty rather than "checkishasreport".
	 */
	@CRFormData(key = CRReportCommonConstant.METHOD, val = "")
	private String remoteMethod;
	
	@CRFormData(key = CRReportCommonConstant.AUTH_TYPE, val = "2")
	private String authType;
	
	@CRFormData(key = CRReportCommonConstant.APPLICATION_OPTION, val = "21")
	private String applitionOption;
	
	@CRFormData(key = "org.apache.struts.taglib.html.TOKEN")
	private String token;
	
	private int verType;

	
	private List<CRQuestion> questionList;


	public List<CRQuestion> getQuestionList() {
		return questionList;
	}

	public void setQuestionList(List<CRQuestion> questionList) {
		this.questionList = questionList;
	}
	
	/**
	 * Creates the list on first use, so getQuestionList returns null until a question is added or
	 * a list is set. After setQuestionList, adds go into the caller's own list.
	 */
	public void addQuestion(CRQuestion question) {
		if(this.questionList == null) {
			this.questionList = new ArrayList<CRQuestion>();
		}
		this.questionList.add(question);
	}

	public int getVerType() {
		return verType;
	}

	public void setVerType(int verType) {
		this.verType = verType;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
