/*
 * Converts server-side IC application parameters and CA public keys into driver models and writes
 * them one at a time into the connected card reader, application parameters first and public keys
 * second. The single static method first checks that the reader reports a KSN. It then maps each
 * input list into Apos models, copies each model into a driver type and loads it, retrying on
 * failure. Progress and failure messages go out through MessageUtil, and outcome entries tagged
 * with the device KSN go to the asynchronous operation log.
 */
package me.andpay.apos.cardreader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.ic.ICAppPara;
import me.andpay.ac.term.api.ic.ICCaPubKey;
import me.andpay.apos.common.log.AposOperationLog;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.ma.mposdriver.api.InitIcCardResult;
import me.andpay.ma.mposdriver.api.model.ACDBaseResult;
import me.andpay.ma.mposdriver.api.model.ACDCardReaderInfo;
import me.andpay.ma.mposdriver.api.model.ACDICAppPara;
import me.andpay.ma.mposdriver.api.model.ACDICPublicKey;
import me.andpay.ma.mposdriver.api.model.AposICAppParam;
import me.andpay.ma.mposdriver.api.model.AposIcPublicKey;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 重新初始化所有IC卡参数与公钥
 *
 */
public class InitAllICParamsAndPublicKey {

	private static final String TAG =
			InitAllICParamsAndPublicKey.class.getName();

	/**
	 * Both lists must be non-null and every element's data map must be non-null, because they are
	 * iterated before any try block. Returns failure at once if the reader gives no info or a
	 * blank KSN.
	 */
	public static InitIcCardResult initIcCardAllParams(CardReaderManager cardManager,
			List<ICAppPara> appParas, List<ICCaPubKey> icCaPubKeys) {
		InitIcCardResult result = new InitIcCardResult();
		result.setSuccess(true);

		ACDCardReaderInfo cardReaderInfo = cardManager.getDeviceInfo();
		if (cardReaderInfo == null || StringUtil.isBlank(cardReaderInfo
				.getKsn())) {
			result.setSuccess(false);
			result.setErrorMsg("无法获取设备信息,请确认设备正常连接后重试。");
			return result;
		}

		List<AposICAppParam> paramList = new ArrayList<AposICAppParam>();
		List<AposIcPublicKey> pubKeyList = new ArrayList<AposIcPublicKey>();

		// Each field is read from the parameter map by its tag key, with the AID taken from the
		// object itself. A tag absent from the map leaves that field null.
		for (ICAppPara para : appParas) {
			AposICAppParam param = new AposICAppParam();
			Map<String,String> paraData = para.getParaData();
			param.setAid(para.getAid());
			param.setAis(paraData.get("DF01"));
			param.setAppViersionId(paraData.get("9F09"));
			param.setContactlessReaderOfflineMinQuoata(paraData.get("DF19"));
			param.setConteactLessReaderTxnQuota(paraData.get("DF20"));
			param.setDefaultDool(paraData.get("DF14"));
			param.setMaxTargetPercentageBias(paraData.get("DF16"));
			param.setReaderCvmLimit(paraData.get("DF21"));
			param.setTacDefault(paraData.get("DF11"));
			param.setTacOnline(paraData.get("DF12"));
			param.setTacReject(paraData.get("DF13"));
			param.setTargetPercentage(paraData.get("DF17"));
			param.setTerminalEcashTxnQuota(paraData.get("9F7B"));
			param.setTerminalFloorLimit(paraData.get("9F1B"));
			param.setTerminalOnlinePinBlance(paraData.get("DF18"));
			param.setThresholdBias(paraData.get("DF15"));
			paramList.add(param);
		}

		for (ICCaPubKey key : icCaPubKeys) {
			Map<String,String> keyData = key.getPubKeyData();

			AposIcPublicKey aposPubKey = new AposIcPublicKey();
			aposPubKey.setExpirationDate(key.getExpirationDate());
			aposPubKey.setIndex(key.getIdx());
			aposPubKey.setRid(keyData.get("9F06"));
			aposPubKey.setExponent(keyData.get("DF04"));
			aposPubKey.setHashAlgorithmIndicator(keyData.get("DF06"));
			aposPubKey.setModulus(keyData.get("DF02"));
			aposPubKey.setSha1CheckSum(keyData.get("DF03"));
			aposPubKey.setSignatureAlgorithmIndicator(keyData.get("DF07"));
			pubKeyList.add(aposPubKey);
		}

		// With nothing to load, success is returned and nothing is written to the reader.
		if (paramList.size() == 0 && pubKeyList.size() == 0){
			return result;
		}

		// Progress is numbered across both phases. With 2 parameters and 3 keys, total is 5:
		// parameters report steps 1 and 2, and keys report steps 3 to 5.
		int total = paramList.size() + pubKeyList.size();
		int baseNumber = paramList.size();
		try {
			if (paramList.size() > 0) {
				for (int i = 0; i < paramList.size(); i++) {
					// 发送加载进度消息
					MessageUtil.getInstance().sendMessage(16711695, total, i + 1);
					AposICAppParam appParam = paramList.get(i);
					Set<AposICAppParam> initIcParamsSet = new HashSet<AposICAppParam>();
					initIcParamsSet.add(appParam);

					ACDICAppPara param = BeanUtils.copyProperties(ACDICAppPara.class, appParam);
					// A failed load is retried up to three more times, giving at most four
					// attempts per item. The retry loop stops at the first success.
					ACDBaseResult res = cardManager.loadIcAppPara(param);

					if (!res.isSuccess()) {
						for (int j = 0; j < 3; j++) {
							res = cardManager.loadIcAppPara(param);
							if (res.isSuccess()) {
								break;
							}
						}
					}
					// The first item that still fails after its retries aborts the whole run,
					// leaving later parameters and all public keys unloaded.
					if (!res.isSuccess()) {
						// 发送写入失败消息
						MessageUtil.getInstance().sendMessage(16711697);
						Map<String, String> asynMap = new HashMap<String, String>();
						asynMap.put("PC_initICParams", "BI_U004");
						asynMap.put("PD_deviceKsn", cardReaderInfo.getKsn());
						asynMap.put("PD_failedICParams", appParam.toString());
						AposOperationLog.asynLog("A1_A001",
								String.valueOf(System.currentTimeMillis()), asynMap);
						result.setErrorMsg("初始化参数失败。");
						result.setSuccess(false);
						return result;
					}

				}
				// This completion entry is logged only when every parameter loaded.
				Map<String, String> asynMap = new HashMap<String, String>();
				asynMap.put("PC_initICParams", "BI_U003");
				asynMap.put("PD_deviceKsn", cardReaderInfo.getKsn());
				AposOperationLog.asynLog("A1_A001",
						String.valueOf(System.currentTimeMillis()), asynMap);
			}
		} catch (Exception e) {
			// An exception ends the parameter phase with failure but does not return, so public
			// key loading still runs. Nothing later sets success back to true.
			LogUtil.e(TAG, "initIC params exception", e);
			result.setErrorMsg("初始化参数异常。");
			result.setSuccess(false);
		}

		try {
			if (pubKeyList.size() > 0) {
				// j continues the progress count from baseNumber, and j - baseNumber maps it back
				// to an index into pubKeyList.
				for (int j = baseNumber; j < total; j++) {
					// 发送加载进度消息
					MessageUtil.getInstance().sendMessage(16711695, total, j + 1);
					AposIcPublicKey icPublicKey = pubKeyList.get(j - baseNumber);
					Set<AposIcPublicKey> icPublicKeySet = new HashSet<AposIcPublicKey>();
					icPublicKeySet.add(icPublicKey);
					ACDICPublicKey key = BeanUtils.copyProperties(ACDICPublicKey.class, icPublicKey);
					ACDBaseResult res = cardManager.loadIcPublicKey(key);
					if (!res.isSuccess()) {
						for (int i = 0; i < 3; i++) {
							res = cardManager.loadIcPublicKey(key);
							if (res.isSuccess()) {
								break;
							}
						}
					}

					// Failure here returns immediately and overwrites any error message left by a
					// parameter-phase exception.
					if (!res.isSuccess()) {
						// 发送写入失败消息
						MessageUtil.getInstance().sendMessage(16711697);
						Map<String, String> asynMap = new HashMap<String, String>();
						asynMap.put("PC_initICPubkey", "BI_U004");
						asynMap.put("PD_deviceKsn", cardReaderInfo.getKsn());
						asynMap.put("PD_failedICPubKey", icPublicKey.toString());
						AposOperationLog.asynLog("A1_A001",
								String.valueOf(System.currentTimeMillis()), asynMap);
						result.setErrorMsg("初始化公钥失败。");
						result.setSuccess(false);
						return result;
					}
				}
				Map<String, String> asynMap = new HashMap<String, String>();
				asynMap.put("PC_initICPubkey", "BI_U003");
				asynMap.put("PD_deviceKsn", cardReaderInfo.getKsn());
				AposOperationLog.asynLog("A1_A001",
						String.valueOf(System.currentTimeMillis()), asynMap);
			}
		} catch (Exception e) {
			// As in the parameter phase, an exception marks failure and replaces any earlier error
			// message. The result is then returned.
			LogUtil.e(TAG, "initIC pubkey exception", e);
			result.setErrorMsg("初始化公钥异常。");
			result.setSuccess(false);
		}

		return result;
	}

}
