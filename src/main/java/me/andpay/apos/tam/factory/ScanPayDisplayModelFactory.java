/*
 * Builds display models for the scan-code payment options. Each pay code (wechatFlag, alipayFlag,
 * qqwalletFlag or upwpayFlag) is looked up in five static tables to get a visibility privilege, a
 * T0 privilege, a pay mode, a display name and an icon. The tables are filled lazily on first use.
 * buildScanPayDisplayModel returns null for blank codes, codes the user may not see and codes
 * missing from the tables. buildScanPayDisplayModels applies it across an array and keeps only the
 * non-null results.
 */
package me.andpay.apos.tam.factory;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.apos.R;
import me.andpay.apos.common.util.PrivillegeUtil;
import me.andpay.apos.tam.constant.PayModes;
import me.andpay.apos.tam.model.ScanCodePayTypeDisplayModel;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;

public class ScanPayDisplayModelFactory {
	
	private static Map<String, String> visiblePrivilegeMap;
	
	private static Map<String, String> t0PrivilegeMap;
	
	private static Map<String, String> payModeMap;
	
	private static Map<String, String> payTypeNameMap;
	
	private static Map<String, Integer> payTypeIconMap;
	
	/**
	 * init rebuilds all five tables, each with the same four keys. It is called only while
	 * payTypeNameMap is empty, which in practice means the first call.
	 */
	private static void init(){
		visiblePrivilegeMap = new HashMap<String, String>();
		//微信支付
		visiblePrivilegeMap.put("wechatFlag", "C5");
		//支付宝支付
		visiblePrivilegeMap.put("alipayFlag", "C11");
		//QQ钱包
		visiblePrivilegeMap.put("qqwalletFlag", "C14");
		//银联扫码
		visiblePrivilegeMap.put("upwpayFlag", "C12");
		
		t0PrivilegeMap = new HashMap<String, String>();
		//微信T0
		t0PrivilegeMap.put("wechatFlag", "X6");
		//支付宝T0
		t0PrivilegeMap.put("alipayFlag", "X7");
		//QQ钱包T0
		t0PrivilegeMap.put("qqwalletFlag", "Y1");
		//银联扫码T0
		t0PrivilegeMap.put("upwpayFlag", "X8");
		
		payModeMap = new HashMap<String, String>();
		payModeMap.put("wechatFlag", PayModes.WEIXIN_PAY);
		payModeMap.put("alipayFlag", PayModes.ALIPAY);
		payModeMap.put("qqwalletFlag", PayModes.QQ_PAY);
		payModeMap.put("upwpayFlag", PayModes.UNION_PAY);
		
		payTypeNameMap = new HashMap<String, String>();
		payTypeNameMap.put("wechatFlag", "微信");
		payTypeNameMap.put("alipayFlag", "支付宝");
		payTypeNameMap.put("qqwalletFlag", "QQ钱包");
		payTypeNameMap.put("upwpayFlag", "银联");
		
		payTypeIconMap = new HashMap<String, Integer>();
		payTypeIconMap.put("wechatFlag", R.drawable.com_wechat_selector);
		payTypeIconMap.put("alipayFlag", R.drawable.com_alipay_selector);
		payTypeIconMap.put("qqwalletFlag", R.drawable.com_qq_selector);
		payTypeIconMap.put("upwpayFlag", R.drawable.com_unionpay_selector);
	}
	
	public static ScanCodePayTypeDisplayModel buildScanPayDisplayModel(Context context, String payCode, BizParaSet bizParaSet){
		if(MapUtil.isEmpty(payTypeNameMap)){
			init();
		}
		if(StringUtil.isNotBlank(payCode)){
			if(visiblePrivilegeValidate(context, payCode)){
				// Unknown codes pass visiblePrivilegeValidate, so this table check is what rejects
				// them; for example, "cardFlag" returns null.
				if(MapUtil.containsKey(payModeMap, payCode) && MapUtil.containsKey(payTypeNameMap, payCode) && MapUtil.containsKey(payTypeIconMap, payCode)){
					ScanCodePayTypeDisplayModel displayModel = new ScanCodePayTypeDisplayModel();
					displayModel.setPayIcon(payTypeIconMap.get(payCode));
					// Enablement and T0 support are worked out separately from visibility, so an
					// option can be shown but disabled.
					displayModel.setPayEnable(enabled(payCode, bizParaSet));
					displayModel.setPayName(payTypeNameMap.get(payCode));
					displayModel.setPaySupportT0(t0PrivilegeValidate(context, payCode));
					displayModel.setPayType(payModeMap.get(payCode));
					return displayModel;
				}
			}
		}
		return null;
	}
	
	public static List<ScanCodePayTypeDisplayModel> buildScanPayDisplayModels(Context context, String[] payCodes, BizParaSet bizParaSet){
		List<ScanCodePayTypeDisplayModel> displayModelList = new ArrayList<ScanCodePayTypeDisplayModel>();
		// A null or empty array gives an empty list, never null. The input order is kept and
		// rejected codes are skipped.
		if(payCodes != null && payCodes.length > 0){
			for(String payCode : payCodes){
				ScanCodePayTypeDisplayModel displayModel = buildScanPayDisplayModel(context, payCode, bizParaSet);
				if(displayModel != null){
					displayModelList.add(displayModel);
				}
			}
		}
		return displayModelList;
	}
	
	private static boolean visiblePrivilegeValidate(Context context, String payCode){
		if(MapUtil.containsKey(visiblePrivilegeMap, payCode)){
			return PrivillegeUtil.hasPrivillege(context, visiblePrivilegeMap.get(payCode));
		}
		// A code absent from the table counts as visible; such codes are rejected later by the
		// table check in buildScanPayDisplayModel.
		return true;
	}
	
	private static boolean t0PrivilegeValidate(Context context, String payCode){
		if(MapUtil.containsKey(t0PrivilegeMap, payCode)){
			return PrivillegeUtil.hasPrivillege(context, t0PrivilegeMap.get(payCode));
		}
		// All five tables share the same four keys, so every code that reaches this point is found
		// here and its T0 privilege is checked.
		return true;
	}
	
	private static boolean enabled(String payCode, BizParaSet bizParaSet){
		if(bizParaSet != null){
			// Only the exact value "1" enables a code. A value of "0", a missing entry or a null
			// bizParaSet all mean disabled; for example, {"alipayFlag":"1"} enables alipay alone.
			String enable = MapUtil.get(bizParaSet.getBizParas(), payCode);
			return "1".equals(enable);
		}
		return false;
	}
}
