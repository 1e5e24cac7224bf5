package me.andpay.apos.common.util;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.apos.common.constant.ConfigAttrNames;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;

public class TxnUtil {

	private static final int MAX_TRACE_NO = 999999;

	private static final int FAST_PAY_INFO_COUNT = 6;

	/**
	 * The terminal trace number of the next transaction, six digits ("000001" on a new terminal).
	 */
	public static String getTermTraceNo(TiContext appContext, TiContext appConfig) {
		String traceNo = (String) appConfig.getAttribute(ConfigAttrNames.TERM_TRACENO);
		return StringUtil.isBlank(traceNo) ? format(1) : traceNo;
	}

	/**
	 * Moves on to the next trace number, back to 1 after 999999.
	 */
	public static void updateTermTraceNo(TiContext appContext, TiContext appConfig) {
		int next = Integer.parseInt(getTermTraceNo(appContext, appConfig)) + 1;
		appConfig.setAttribute(ConfigAttrNames.TERM_TRACENO, format(next > MAX_TRACE_NO ? 1 : next));
	}

	/**
	 * Keeps the first six and last four digits: 6222021234567890123 gives 622202*********0123.
	 */
	public static String hidePan(String pan) {
		if (pan == null || pan.length() <= 10) {
			return pan;
		}
		StringBuilder masked = new StringBuilder(pan.substring(0, 6));
		for (int i = 6; i < pan.length() - 4; i++) {
			masked.append('*');
		}
		return masked.append(pan.substring(pan.length() - 4)).toString();
	}

	/**
	 * The numbered fast pay notes ("aposFastPayInfo1".."6") of the parameter set, by number.
	 */
	public static Map<Integer, String> getAposFastPayInfo(BizParaSet bizParaSet) {
		return getFastPayInfo(bizParaSet, "aposFastPayInfo");
	}

	public static Map<Integer, String> getNposFastPayInfo(BizParaSet bizParaSet) {
		return getFastPayInfo(bizParaSet, "nposFastPayInfo");
	}

	private static Map<Integer, String> getFastPayInfo(BizParaSet bizParaSet, String prefix) {
		Map<Integer, String> infos = new HashMap<Integer, String>();
		if (bizParaSet == null || bizParaSet.getBizParas() == null) {
			return infos;
		}
		for (int i = 1; i <= FAST_PAY_INFO_COUNT; i++) {
			String info = bizParaSet.getBizParas().get(prefix + i);
			if (info != null) {
				infos.put(i, info);
			}
		}
		return infos;
	}

	private static String format(int traceNo) {
		return String.format("%06d", traceNo);
	}
}
