/*
 * Fetches IC card application parameters and CA public keys from the IC data service, in two
 * modes. downloadAllICCardParams returns the full lists through a DownloadAllICParamsCallback and
 * reports failures as network or download errors. downloadICCardParams instead fetches
 * version-keyed sets, records each returned version in the app config and inserts every entry
 * through the DAOs. Its failures are only logged and collected. The saved version attributes
 * decide what the next versioned download asks for.
 */
package me.andpay.apos.common.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.ic.ICAppPara;
import me.andpay.ac.term.api.ic.ICCaAppParasSet;
import me.andpay.ac.term.api.ic.ICCaPubKey;
import me.andpay.ac.term.api.ic.ICCaPubKeySet;
import me.andpay.ac.term.api.ic.ICDataService;
import me.andpay.apos.common.callback.DownloadAllICParamsCallback;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.dao.ICCardParamsInfoDao;
import me.andpay.apos.dao.ICCardPublicKeyInfoDao;
import me.andpay.apos.dao.model.ICCardParamsInfo;
import me.andpay.apos.dao.model.ICCardPublicKeyInfo;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

@ActionMapping(domain=DownloadICCardParamsAction.DOMAIN_NAME)
public class DownloadICCardParamsAction extends MultiAction {

    public static final String DOMAIN_NAME = "/common/downloadCardParams.action";

    public static final String DOWNLOAD_ICCARD_PARAMS = "downloadICCardParams";

    public static final String DOWNLOAD_ALL_ICCARD_PARAMS = "downloadAllICCardParams";

    private static final String TAG = DownloadICCardParamsAction.class.getName();

    @Inject
    private ICCardParamsInfoDao icCardParamsInfoDao;

    @Inject
    private ICCardPublicKeyInfoDao icCardPublicKeyInfoDao;

    @Inject
    private Application application;

    @Inject
    private AposContext aposContext;

	private ICDataService icDataService;

	/**
	 * 查询所有的IC卡参数及公钥参数
	 */
	public ModelAndView downloadAllICCardParams(ActionRequest request) throws Exception {

		DownloadAllICParamsCallback callback = (DownloadAllICParamsCallback) request.getHandler();
		List<ICAppPara> appParas = null;
		List<ICCaPubKey> pubKeys = null;
		// Both lists are fetched before any callback fires. If the public-key call fails, the
		// parameters already fetched are discarded and only the error is reported.
		try {
			appParas = icDataService.getAllICAppParas();
			pubKeys = icDataService.getAllICCaPubKeys();
		} catch (Exception e) {
			hasException(callback, e);
			ExceptionCollectorManager.getInstance().collectException(e, request);
			return null;
		}

		callback.downloadSuccess(appParas, pubKeys);
		return null;
	}

	/**
	 * 下载IC卡参数及公钥参数
	 */
	public ModelAndView downloadICCardParams(ActionRequest request) throws Exception {
		// Parameters are handled before keys, and an exception in the parameter step skips the key
		// step entirely. Whatever the first step had already written is not undone here.
		try {
			queryAposICAppParams();
			queryAposPublicKey();
		} catch (Exception e) {
			LogUtil.e(TAG, "downloadICParmsAndPubKey error", e);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public void hasException(DownloadAllICParamsCallback callback,
			Exception e) {

		// ErrorMsgUtil decides the category and also builds the message text from the application
		// context in both branches.
		if(ErrorMsgUtil.isNetworkError(e)){
			callback.networkError(ErrorMsgUtil.parseError(application, e));
			
		}else{
			callback.downloadFailed(ErrorMsgUtil.parseError(application, e));
			
		}
		
		LogUtil.e(this.getClass().getName(), "download error", e);
	}

	//查询IC卡参数
	private void queryAposICAppParams() {
		//应用配置
		String version = (String)aposContext.getAppConfig().getAttribute("ic_card_params_saved_version");
		ICCaAppParasSet icCaAppParasSet = new ICCaAppParasSet();
		// A blank or missing saved version falls back to the fixed version literal below, so the
		// first download always sends that value.
		if(StringUtil.isNotBlank(version)) {
			icCaAppParasSet = this.icDataService.getICAppParas(version);
		}else{
			icCaAppParasSet = this.icDataService.getICAppParas("140313");
		}
		
		List<ICAppPara> icCaAppParas = new ArrayList<ICAppPara>();
		//判断返回的版本号不为空
		if(icCaAppParasSet != null && StringUtil.isNotEmpty(icCaAppParasSet.getVersion())) {
			icCaAppParas = icCaAppParasSet.getIcAppParas();
			//将参数版本号更新记录到系统配置信息中
			aposContext.getAppConfig().setAttribute("ic_card_params_saved_version", icCaAppParasSet.getVersion());
		}
		
		if(icCaAppParas != null && icCaAppParas.size() > 0) {
			for(ICAppPara params : icCaAppParas) {
				//将数据set到model中
				ICCardParamsInfo info = new ICCardParamsInfo();
				// appParams is used without a null check, so each returned parameter needs a data
				// map. Tags missing from the map leave the matching field null.
				Map<String, String> appParams = params.getParaData();
				info.setAid(params.getAid()); //Aid 应用标识符
				info.setAis(appParams.get("DF01")); //AIS 应用有效标识，标识需要上送的IC信息域以及上送的方式
				info.setAppViersionId(appParams.get("9F09")); //应用版本号
				info.setTacDefault(appParams.get("DF11")); //终端行为分析（缺省）
				info.setTacOnline(appParams.get("DF12")); //终端行为分析（联机）
				info.setTacReject(appParams.get("DF13")); //终端行为分析（拒绝）
				info.setDefaultDool(appParams.get("DF14")); //缺省DOL
				info.setThresholdBias(appParams.get("DF15")); //终端风险管理阈值及其偏置策略
				info.setMaxTargetPercentageBias(appParams.get("DF16")); //终端风险管理目标百分数的最大值和偏置策略
				info.setTargetPercentage(appParams.get("DF17")); //终端风险管理目标百分数
				info.setTerminalOnlinePinBlance(appParams.get("DF18")); //终端支持的联机PIN最小长度与最大长度
				info.setContactlessReaderOfflineMinQuoata(appParams.get("DF19")); //Contactless Reader脱机最低限额
				info.setConteactLessReaderTxnQuota(appParams.get("DF20")); //Contactless Reader交易限额(无联机密码)
				info.setReaderCvmLimit(appParams.get("DF21")); //Contactless Reader交易持卡人验证方法(CVM)限额(有联机密码)
				info.setTerminalFloorLimit(appParams.get("9F1B")); //终端最低限额
				info.setTerminalEcashTxnQuota(appParams.get("9F7B")); //终端电子现金交易限额
				info.setVersion(icCaAppParasSet.getVersion()); //版本号
				//将参数保存到数据库
				icCardParamsInfoDao.insert(info);
			}
		}
	}
	//查询公钥
	private void queryAposPublicKey() {
		//应用配置
		String version = (String)aposContext.getAppConfig().getAttribute("ic_card_public_key_saved_version");
		ICCaPubKeySet icCaPubKeySet = new ICCaPubKeySet();
		if(StringUtil.isNotBlank(version)) {
			icCaPubKeySet = this.icDataService.getICCaPubKeys(version);
		}else{
			icCaPubKeySet = this.icDataService.getICCaPubKeys("140313");
		}
		List<ICCaPubKey> icPubKeys = new ArrayList<ICCaPubKey>();
		//判断返回的版本号不为空
		if(icCaPubKeySet != null && StringUtil.isNotEmpty(icCaPubKeySet.getVersion())) {
			icPubKeys = icCaPubKeySet.getIcCaPubKeys();
			//将公钥版本号更新记录到系统配置信息中
			aposContext.getAppConfig().setAttribute("ic_card_public_key_saved_version", icCaPubKeySet.getVersion());
		}
		
		if(icPubKeys != null && icPubKeys.size() > 0) {
			for(ICCaPubKey pubKey : icPubKeys) {
				// Each key's data map is used without a null check, and any tag missing from it
				// leaves the matching field null.
				Map<String, String> keyData = pubKey.getPubKeyData();
				ICCardPublicKeyInfo info = new ICCardPublicKeyInfo();
				info.setExpirationDate(pubKey.getExpirationDate()); //到期时间
				info.setIndexText(pubKey.getIdx()); //INDEX索引
				info.setRid(keyData.get("9F06")); //RID
				info.setExponent(keyData.get("DF04")); //指数  
				info.setHashAlgorithmIndicator(keyData.get("DF06")); //HASH Algorithm Indicator
				info.setModulus(keyData.get("DF02")); //模
				info.setSha1CheckSum(keyData.get("DF03")); //SHA1检查和
				info.setSignatureAlgorithmIndicator(keyData.get("DF07")); //数字签名方案
				info.setVersion(icCaPubKeySet.getVersion()); //版本号
				//将公钥参数保存到数据库
				icCardPublicKeyInfoDao.insert(info);
			}
		}
	}
	
}
