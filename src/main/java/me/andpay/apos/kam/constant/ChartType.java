/*
 * Report chart type codes, the strings "1" through "5", one for each chart kind named by its
 * field.
 */
package me.andpay.apos.kam.constant;

public class ChartType {
	/**  大类支出报表类型 */
	 public static final String BIG_CATEGORY_EXPENSE_CHART = "1";
	 /**  大类收入报表类型 * */
	 public static final String BIG_CATEGORY_INCOME_CHART = "2";
	 /**  月度支出报表类型 * */
	 public static final String MONTHLY_EXPENSE_CHART = "3";
	 /**  月度收入报表类型 * */
	 public static final String MONTHLY_INCOME_CHART = "4";
	 /**  收入与支出对比 * */
	 public static final String MONTHLY_COMPARE_CHART = "5";
}
