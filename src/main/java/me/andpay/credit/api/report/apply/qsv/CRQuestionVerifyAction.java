package me.andpay.credit.api.report.apply.qsv;

import me.andpay.credit.api.common.CRCommonStringResult;

/**
 * Question Experience Verify and Submit Action, see {@link CRQuestionVerifyInfo}
 */
public interface CRQuestionVerifyAction {

	 /**
	  * Get the experience verify questions
	 * @param info @see {@link CRQuestionVerifyInfo}
	 * @return @see {@link CRGetQuestionsResult}
	 */
	CRGetQuestionsResult startQuestionVerify(CRQuestionVerifyInfo info);
  	 
	 
 	/**
 	 * Submit the experience verify answers
 	 * @param result	@see {@link #startQuestionVerify(CRQuestionVerifyInfo)}
 	 * @return @see {@link CRCommonStringResult}
 	 */
	CRCommonStringResult submitQuestionVerify(CRGetQuestionsResult result);
	
}
