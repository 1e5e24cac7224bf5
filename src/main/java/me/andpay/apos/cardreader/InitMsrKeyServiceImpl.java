package me.andpay.apos.cardreader;

import com.google.inject.Inject;

import me.andpay.ac.term.api.ic.ICDataService;
import me.andpay.ac.term.api.sec.GenMsrKeyResponse;
import me.andpay.ac.term.api.sec.TermSecurityService;
import me.andpay.ma.mposdriver.api.InitCardReaderService;
import me.andpay.ma.mposdriver.api.InitIcCardResult;
import me.andpay.ma.mposdriver.api.InitMsrKeyResult;
import me.andpay.ma.mposdriver.api.model.ACDLoadkeyRequest;
import me.andpay.ma.mposdriver.api.model.ACDLoadkeyResult;
import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.HexUtils;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 刷卡器初始化：向服务端申请密钥并下载到刷卡器（主密钥、磁道、PIN、MAC 密钥依次下载），
 * 以及下载全部IC卡参数与公钥。参数为刷卡器设备号。
 */
public class InitMsrKeyServiceImpl implements InitCardReaderService {

	private static final String TAG = InitMsrKeyServiceImpl.class.getName();

	@Inject
	private CardReaderManager cardReaderManager;

	private TermSecurityService termSecurityService;

	private ICDataService icDataService;

	@Override
	public InitMsrKeyResult initMsrKey(String ksn) {
		InitMsrKeyResult result = new InitMsrKeyResult();
		GenMsrKeyResponse keys;
		try {
			keys = termSecurityService.genMsrKeys();
		} catch (Exception e) {
			LogUtil.e(TAG, "genMsrKeys error", e);
			result.setErrorMsg("获取刷卡器密钥失败，请检查网络后重试。");
			return result;
		}
		if (!loadKey(0, keys.getTmk(), keys.getTmkCheckValue())
				|| !loadKey(1, keys.getDataKey(), keys.getDataKeyCheckValue())
				|| !loadKey(2, keys.getPinKey(), keys.getPinKeyCheckValue())
				|| !loadKey(3, keys.getMacKey(), keys.getMacKeyCheckValue())) {
			result.setErrorMsg("刷卡器密钥下载失败，请重试。");
			return result;
		}
		result.setSuccess(true);
		return result;
	}

	/**
	 * 服务端没有给出的密钥不下载
	 */
	private boolean loadKey(int keyType, String keyData, String checkValue) {
		if (StringUtil.isBlank(keyData)) {
			return true;
		}
		ACDLoadkeyRequest request = new ACDLoadkeyRequest();
		request.setKeyType(keyType);
		request.setKeyData(HexUtils.hexStringToBytes(keyData));
		request.setCheckValue(HexUtils.hexStringToBytes(checkValue));
		ACDLoadkeyResult loadResult = cardReaderManager.loadKey(request);
		return loadResult != null && loadResult.isSuccess();
	}

	@Override
	public InitIcCardResult initIcCard(String ksn) {
		try {
			return InitAllICParamsAndPublicKey.initIcCardAllParams(cardReaderManager,
					icDataService.getAllICAppParas(), icDataService.getAllICCaPubKeys());
		} catch (Exception e) {
			LogUtil.e(TAG, "initIcCard error", e);
			InitIcCardResult result = new InitIcCardResult();
			result.setErrorMsg("获取IC卡参数失败，请检查网络后重试。");
			return result;
		}
	}
}
