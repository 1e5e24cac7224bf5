/*
 * Downloads IC card application parameters and CA public keys from the IC data service and inserts
 * them as rows through two DAOs, as one parallel login task. Each download asks for the version
 * last saved in app config, or a fixed version string when none is saved. The new version is saved
 * once its rows are inserted. The two downloads run in order inside one try block: if the
 * parameter step throws, the key step is skipped and the task ends in ERROR. The task event is
 * sent after every run.
 */
package me.andpay.apos.lam.task;

import com.google.inject.Inject;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.ic.ICAppPara;
import me.andpay.ac.term.api.ic.ICCaAppParasSet;
import me.andpay.ac.term.api.ic.ICCaPubKey;
import me.andpay.ac.term.api.ic.ICCaPubKeySet;
import me.andpay.ac.term.api.ic.ICDataService;
import me.andpay.apos.dao.ICCardParamsInfoDao;
import me.andpay.apos.dao.ICCardPublicKeyInfoDao;
import me.andpay.apos.dao.model.ICCardParamsInfo;
import me.andpay.apos.dao.model.ICCardPublicKeyInfo;
import me.andpay.mobile.task.constant.TaskStatus;
import me.andpay.mobile.task.constant.TaskType;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class DownloadICCardParamsTask extends AposLoginTask<Void> {
	
	private static final String taskTag = DownloadICCardParamsTask.class.getName();
	@Inject
	private ICCardParamsInfoDao icCardParamsInfoDao;
	@Inject
	private ICCardPublicKeyInfoDao icCardPublicKeyInfoDao;
	private ICDataService icDataService;
	
	
	public DownloadICCardParamsTask() {
		super(taskTag, TaskType.PARALLEL, TaskStatus.WAITING);
	}

	@Override
	public boolean canExecuteTask() {
		addPartyIdToTaskName();
		return true;
	}

	@Override
	public void beforeExecuteTask() {
		super.beforeExecuteTask();
	}

	@Override
	public Void executeTask() {
		try {
			queryAposICAppParams();
			queryAposPublicKey();
			setTaskStatus(TaskStatus.FINISH);
			return null;
		}catch(Throwable e){
			setTaskStatus(TaskStatus.ERROR);
		}
		return null;
	}
	
	@Override
	public void afterExecuteTask(Void outputValue ) {
		super.afterExecuteTask(outputValue);
		taskManager.dealWithTaskEvent(generateTaskEvent());
		LogUtil.d(taskTag, "has finished");
	}
	
	private void queryAposICAppParams() {
		// A blank saved version means no parameter set has been stored yet.
		String version = (String) aposContext.getAppConfig().getAttribute("ic_card_params_saved_version");

		// This empty set is always replaced by the service result on the next lines.
		ICCaAppParasSet paramsSet = new ICCaAppParasSet();
		if (StringUtil.isNotBlank(version)) {
			paramsSet = icDataService.getICAppParas(version);
		} else {
			paramsSet = icDataService.getICAppParas("140313");
		}
		// A null set, or one with an empty version, ends the step here and leaves the saved
		// version as it was, so the next run asks with the same version again.
		if (paramsSet == null || StringUtil.isEmpty(paramsSet.getVersion())) {
			return;
		}
		List<ICAppPara> appParas = paramsSet.getIcAppParas();
		// Each entry becomes one new row, with values read from the entry's map by tag key and
		// cast to String. A missing key gives a null column, and a null or empty list inserts
		// nothing but still saves the version.
		if (appParas != null && appParas.size() > 0) {
			for (int i = 0; i < appParas.size(); i++) {
				ICAppPara icAppPara = appParas.get(i);
				ICCardParamsInfo icCardParamsInfo = new ICCardParamsInfo();
				Map paraData = icAppPara.getParaData();
				icCardParamsInfo.setAid(icAppPara.getAid());
				icCardParamsInfo.setAis((String) paraData.get("DF01"));
				icCardParamsInfo.setAppViersionId((String) paraData.get("9F09"));
				icCardParamsInfo.setContactlessReaderOfflineMinQuoata((String) paraData.get("DF19"));
				icCardParamsInfo.setConteactLessReaderTxnQuota((String) paraData.get("DF20"));
				icCardParamsInfo.setDefaultDool((String) paraData.get("DF14"));
				icCardParamsInfo.setMaxTargetPercentageBias((String) paraData.get("DF16"));
				icCardParamsInfo.setReaderCvmLimit((String) paraData.get("DF21"));
				icCardParamsInfo.setTacDefault((String) paraData.get("DF11"));
				icCardParamsInfo.setTacOnline((String) paraData.get("DF12"));
				icCardParamsInfo.setTacReject((String) paraData.get("DF13"));
				icCardParamsInfo.setTargetPercentage((String) paraData.get("DF17"));
				icCardParamsInfo.setTerminalEcashTxnQuota((String) paraData.get("9F7B"));
				icCardParamsInfo.setTerminalFloorLimit((String) paraData.get("9F1B"));
				icCardParamsInfo.setTerminalOnlinePinBlance((String) paraData.get("DF18"));
				icCardParamsInfo.setThresholdBias((String) paraData.get("DF15"));
				// Every row carries the version of the received set, not the version that was
				// requested.
				icCardParamsInfo.setVersion(paramsSet.getVersion());
				// If an insert throws, the loop stops and the version below is not saved, so the
				// next run requests the older version again.
				icCardParamsInfoDao.insert(icCardParamsInfo);
			}
		}
		// The new version is stored only after every row has been inserted.
		aposContext.getAppConfig().setAttribute(
				"ic_card_params_saved_version", paramsSet.getVersion());
	}

	/**
	 * Follows the same steps as queryAposICAppParams but under its own saved-version key, so the
	 * parameter and key versions advance independently.
	 */
	private void queryAposPublicKey() {
		String version = (String) aposContext.getAppConfig().getAttribute(
				"ic_card_public_key_saved_version");
		ICCaPubKeySet paramsSet = new ICCaPubKeySet();
		if (StringUtil.isNotBlank(version)) {
			paramsSet = icDataService.getICCaPubKeys(version);
		} else {
			paramsSet = icDataService.getICCaPubKeys("140313");
		}
		// As with the parameters, a missing set or version leaves the saved key version unchanged.
		if (paramsSet == null || StringUtil.isEmpty(paramsSet.getVersion())) {
			return;
		}
		List<ICCaPubKey> caPubKeys = paramsSet.getIcCaPubKeys();
		if (caPubKeys != null && caPubKeys.size() > 0) {
			for (int i = 0; i < caPubKeys.size(); i++) {
				ICCaPubKey icCaPubKey = caPubKeys.get(i);
				Map paraData = icCaPubKey.getPubKeyData();
				ICCardPublicKeyInfo icCardPublicKeyInfo = new ICCardPublicKeyInfo();
				// The expiration date and index come from the key object itself; the other fields
				// come from its data map by tag key.
				icCardPublicKeyInfo.setExpirationDate(icCaPubKey.getExpirationDate());
				icCardPublicKeyInfo.setIndexText(icCaPubKey.getIdx());
				icCardPublicKeyInfo.setRid((String) paraData.get("9F06"));
				icCardPublicKeyInfo.setExponent((String) paraData.get("DF04"));
				icCardPublicKeyInfo.setHashAlgorithmIndicator((String) paraData.get("DF06"));
				icCardPublicKeyInfo.setModulus((String) paraData.get("DF02"));
				icCardPublicKeyInfo.setSha1CheckSum((String) paraData.get("DF03"));
				icCardPublicKeyInfo.setSignatureAlgorithmIndicator((String) paraData.get("DF07"));
				icCardPublicKeyInfo.setVersion(paramsSet.getVersion());
				icCardPublicKeyInfoDao.insert(icCardPublicKeyInfo);
			}
		}
		// As with the app params, the version is saved after the key rows are inserted.
		aposContext.getAppConfig().setAttribute(
				"ic_card_public_key_saved_version",
				paramsSet.getVersion());
	}
}
