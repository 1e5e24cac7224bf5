/*
 * Integer risk grades for acquiring that rise from normal through gray to black in steps of ten.
 */
package me.andpay.ac.consts.flink.acq;

public class AcqRiskLevels {
	public static final int NORMAL = 0;
	public static final int GRAY = 10;
	public static final int BLACK = 20;
}
