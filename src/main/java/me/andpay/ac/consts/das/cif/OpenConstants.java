/*
 * Status, step and result codes for an opening or registration flow, held as strings. Values
 * repeat across groups: "1" is both OPEN and NOT_YET_REGISTER, so a code only has meaning once its
 * group is known.
 */
package me.andpay.ac.consts.das.cif;

/**
 * 开通结果/下一步动作/操作结果等相关常量
 *
 */
public class OpenConstants {

		//结果信息
		public static final String CLOSE = "0";
		public static final String OPEN = "1";

		/**
		 * Registration states run from "1" to "5".
		 */
		public static final String NOT_YET_REGISTER = "1";
		public static final String ALREADY_REGISTER = "2";
		public static final String ALREADY_REVOKE = "3";
		public static final String LOSE_EFFECTIVE = "4";
		public static final String STATUS_WAITING_SUBMIT = "5";

		/**
		 * Next-step codes start at "10", so they never clash with the state codes.
		 */
		public static final String NEXT_STEP_LOGIN = "10";
		public static final String NEXT_STEP_TIP = "11";
		public static final String NEXT_STEP_APPLY = "12";
		public static final String NEXT_STEP_WAITING_SUBMIT = "13";

		/**
		 * Two-digit result codes run from "00" to "05"; "00" and "0" are different strings, so
		 * they never equal each other.
		 */
		public static final String DO_APPLY = "00";
		public static final String USER_EXISTED = "01";
		public static final String NOT_INVITED="02";
		public static final String INVALID_INVITATION = "03";
		public static final String REVOKED_INVITATION = "04";

		public static final String REGISTERD_INVITATION = "05";
}
