/*
 * Enumerates status codes used across the library, each carrying its numeric code. The static map
 * turns a raw status byte back into a constant through getEnumCode. translateError turns a
 * constant into a Chinese message by picking a group from the code divided by sixteen and passing
 * the code to that group's lookup helper. Codes a helper does not know come back as an
 * unknown-error text, in most cases with the number appended.
 */
package com.BrisaZo.Data;

import java.util.HashMap;
import java.util.Map;

public enum ErrorCode {
	CMD_SUCCESS(0), 			  //执行成功
	CMD_SWIPSUCCESS(1),
	CMD_FAILED(2),				 //执行失败

	CMD_CANCEL(6),                //取消输入

	CMD_AUDIO_ERR(22),

	CMD_TIMEOUT_ERR(23),          //超时
	CMD_SEND_DATA_ERR(24),        //发送数据错误
	CMD_RECV_DATA_ERR(25),        //接受数据错误

	CMD_SEND_SUCCESS(26),         //发送成功

	CMD_PIN_ENTRY_ERR(32),
	CMD_PIN_TIMEOUT(34),          //Pin超时


	CMD_READDEVICE_FAILED (64),   //读取设备信息失败
	CMD_CHECK_VALUE_ERR(65),      //密码加密失败
	CMD_BAD_CODE_ERR(66),         //输入密码超时
	CMD_BAD_KEYINDEX_ERR (67),    //密钥索引错误
	CMD_AUTH_ERR(68),             //设备认证失败
	CMD_EXTRA_AUTH_ERR(69),       //外部认证失败
	CMD_INVALID_KEYBLOCK_ERR (70),//TR31块错误
	CMD_KEY_LOAD_ERR(71),         //公钥灌装失败
	CMD_KEY_PRODUCT_ERR(72),      //生成密钥对失败
	CMD_KEY_OVERLOAD_ERR(73),     //密钥重复相同
	CMD_KEY_NOLOAD(74),           //密钥不存在

	CMD_NOT_AVAILABLE(96),        //指令不存在

	TRACK_ENTRY_ERR(144),         //track加密失败
	TRACK_TIMEOUT(146),           //刷卡超时

	SWIPER_ERR(147),              //读取Track数据异常

	INPUT_INVALID(225),           //无效输入

	DEVICE_UNCONNECTED(241),      //设备未连接

	UNKNOWN(255),             //未知错误


	/***
	 * IC卡错误
	 */

	CMD_FALLBACK_FORBIDDEN    (0xA1),  //IC卡不允许降级操作!
	CMD_PBOC_FAILED          (0xA2),  //pboc交易失败!
	CMD_AID_FAILED                 (0xA3),  //增加AID失败
	CMD_PUBLICKEY_FAILED         (0xA4 ),//增加公钥失败
    CMD_SETTRMNLPARAMS_FAILED(0xA5),//设置终端属性失败
    CMD_SENCONDISSUANCE_FAILED (0xA6),//二次授权失败

    ;

	/**
	 * Keyed by each constant's code and filled by the static block below. All codes are distinct,
	 * so no entry overwrites another.
	 */
	public static Map<Integer, ErrorCode> errorCodes = new HashMap<Integer, ErrorCode>();
	private int type = 0;

	private ErrorCode(int type) {
		this.type = type;
	}

	static {
		for (ErrorCode command : ErrorCode.values()) {
			errorCodes.put(command.getErrorCode(), command);
		}
	}

	private static String AudioErr(int code) {
		switch (code) {
			case 23:
				return "超时错误";
			case 24:
				return "发送数据错误（ack无返回）";
			case 25:
				return "接受数据超时";
			case 22:
				return "Audio初始化错误";
		}
		return "未知错误(" + code + ")";
	}

	private static String DeviceErr(int code) {
		switch (code) {
			case 241:
				return "设备未连接";
		}
		// Unlike the other helpers, this fallback omits the code; UNKNOWN (255, group 0x0f) ends
		// up here.
		return "未知错误";
	}


	private static String keyerr(int code) {
		switch (code) {
			case 74:
				return "密钥不存在";
			case 73:
				return "密钥重复相同";
			case 70:
				return "TR31块错误";
			case 67:
				return "密钥索引错误 ";
			case 66:
				return "输密码超时";
			case 65:
				return "密码加密失败";
			case 71:
				return "公钥灌装失败";
			case 72:
				return "生成密钥对失败";
			case 64:
				return "读取设备信息失败";
			case 68:
				return "设备认证失败";
			case 69:
				return "外部认证失败";
		}
		return "未知错误(" + code + ")";
	}

	private static String baowenerr(int code) {
		switch (code) {
			// Reached for group 0x06, codes 96 to 111. Of the constants, only CMD_NOT_AVAILABLE
			// falls here; the other two cases have no matching constant.
			case 0x60:
				return "指令不存在";
			case 0x65:
				return "循环校验失败";
			case 0x62:
				return "指令数据长度不对";
		}
		return "未知错误(" + code + ")";

	}


	private static String pinerr(int code) {
		switch (code) {
			case 32:
				return "密码加密失败";
			case 34:
				return "输密码超时";
		}
		return "未知错误(" + code + ")";
	}

	private static String trackerr(int code) {
		switch (code) {
			case 144:
				return "track加密失败";
			case 146:
				return "刷卡超时";
			case 147:
				return "读取track数据异常";
		}
		return "未知错误(" + code + ")";
	}

	private static String oprationerr(int code) {
		switch (code) {
			case 0:
				return "成功";
			case 6:
				return "用户取消";
		}
		return "未知错误(" + code + ")";
	}
	/**
	 * 获取Enum的错误编码
     */
	public static ErrorCode getEnumCode(byte code) {
		// Java bytes are signed, so codes above 127 arrive negative and are masked back into 0 to
		// 255. For example, (byte)0xA1 is -95, and -95 & 0xff is 161, which maps to
		// CMD_FALLBACK_FORBIDDEN. A code with no constant yields UNKNOWN, never null.
		int intCode = code;
		if (intCode < 0) {
			intCode = code & 0xff;
		}
		ErrorCode commandCode = errorCodes.get(intCode);
		if (commandCode == null) {
			commandCode = ErrorCode.UNKNOWN;
		}
		return commandCode;
	}


	/**
	 *
	 * 翻译错误，主要有键盘，密钥错误
     */
	public static String translateError(ErrorCode code) {

		String errorString = null;
		// A null code throws NullPointerException here.
		int icode = code.getErrorCode();
		// Dividing by 0x10 keeps the high nibble: CMD_PIN_TIMEOUT (34) gives 2 and goes to pinerr,
		// and CMD_NOT_AVAILABLE (96) gives 6 and goes to baowenerr. A code whose group has no
		// case, such as INPUT_INVALID (225, group 0x0e), gets the default text. A code inside a
		// handled group but missing from its helper, such as CMD_SEND_SUCCESS (26) or
		// CMD_SWIPSUCCESS (1), gets that helper's unknown text.
		switch (icode / 0x10) {
			case 0x00:
				errorString = oprationerr(icode);
				break;
			case 0x01:
				errorString = AudioErr(icode);
				break;
			case 0x02:
				errorString = pinerr(icode);
				break;
			case 0x04:
				errorString = keyerr(icode);
				break;
			case 0x09:
				errorString = trackerr(icode);
				break;
			case 0x0f:
				errorString = DeviceErr(icode);
				break;
			case 0x06:
				errorString = baowenerr(icode);
				break;
			case 0x0a:
				errorString = getPBOCDescription(icode);
				break;
			default:
				errorString = "未知错误(" + icode + ")";
				break;
		}

		return errorString;
	}

	private static String getPBOCDescription(int sw) {
		switch (sw) {
			case 0x00A1:
				return "IC卡不允许降级操作！";
			case 0x00A2:
				return "pboc交易失败!";
			case 0x00A3:
				return "增加AID失败";
			case 0x00A4:
				return "增加公钥失败";
			case 0x00A5:
				return "设置终端属性失败";
			case 0x00A6:
				return "二次授权失败";
			default:
				return "未知错误(" + sw + ")";
		}
	}

	/**
	 * Returns the numeric code, which serves as the map key and as the input to translateError's
	 * grouping.
	 */
	public int getErrorCode() {
		return type;
	}
}
