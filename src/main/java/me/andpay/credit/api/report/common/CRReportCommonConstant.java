/*
 * Shared key names for the question pages, plus static builders for indexed keys of the form
 * kbaList[index].field, each of which addresses one question in the list. Each builder makes a new
 * string on every call and checks nothing, so a negative index appears as written, e.g.
 * kbaList[-1].kbanum.
 */
package me.andpay.credit.api.report.common;

/**
 * key-value constant in questions pages.<p/>
 */
public class CRReportCommonConstant {
	public static final String REPORT_FORMAT = "reportformat";
	
	public static final String AUTH_TYPE = "authtype";
	
	public static final String METHOD = "method";
	
	/**
	 * Mixed case, unlike the other keys here; case-sensitive key lookups must use it exactly as
	 * written.
	 */
	public static final String APPLICATION_OPTION = "ApplicationOption";
	
	public static final String UNION_PAY_CODE = "code";
	
	public static final String TRADE_CODE = "tradeCode";
	
	public static final String IMGPRC = "_@IMGRC@_";
	
	public static final String VERIFY_CODE = "verifyCode";
	
	public static final String IS_NEW = "isnew";
	
	public static final String COUNTTIME = "counttime";
	
	
	
	/**
	 * answer result
	 * @param index
	 * @return
	 */
	public static String getAnswerResultKey(int index) {
		// Example: getAnswerResultKey(2) puts 2 between the brackets and yields
		// "kbaList[2].answerresult"; the other single-index builders follow the same pattern.
		return new StringBuffer("kbaList[").append(index).append("].answerresult").toString();
	}
	/**
	 * derivative code
	 * @param index
	 * @return
	 */
	public static String getDerivativeCodeKey(int index) {
		return new StringBuffer("kbaList[").append(index).append("].derivativecode").toString();
	}
	/**
	 * business type
	 * @param index
	 * @return
	 */
	public static String getBusinessTypeKey(int index) {
		return new StringBuffer("kbaList[").append(index).append("].businesstype").toString();
	}
	/**
	 * question no
	 * @param index
	 * @return
	 */
	public static String getQuestionnoKey(int index) {
		return new StringBuffer("kbaList[").append(index).append("].questionno").toString();
	}
	/**
	 * kbanum
	 * @param index
	 * @return
	 */
	public static String getKbanumKey(int index) {
		return new StringBuffer("kbaList[").append(index).append("].kbanum").toString();
	}
	
	/**
	 * question
	 * @param index
	 * @return
	 */
	public static String getQuestionKey(int index) {
		return new StringBuffer("kbaList[").append(index).append("].question").toString();
	}
	/**
	 * options
	 * @param index
	 * @return
	 */
	public static String getOptionsKey(int index) {
		return new StringBuffer("kbaList[").append(index).append("].options").toString();
	}
	
	
	/**
	 * Appends the option number straight after "options" with no separator. So getOptionKey(1, 3)
	 * gives "kbaList[1].options3", while getOptionsKey(1) gives "kbaList[1].options".
	 */
	public static String getOptionKey(int index,int i) {
		return new StringBuffer("kbaList[").append(index).append("].options").append(i).toString();
	}
	
}
