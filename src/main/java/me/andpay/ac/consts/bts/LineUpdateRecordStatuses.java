/*
 * Status codes for a line-update record: wait, failed and success.
 */
package me.andpay.ac.consts.bts;

public class LineUpdateRecordStatuses {
	
	//执行中
	public static final String WAIT = "W";
	
	//执行该笔调整时,所调整的额度大于批额就记为失败
	public static final String FAILED = "F";
	
	//该笔调整成功
	public static final String SUCCESS = "S";

}
