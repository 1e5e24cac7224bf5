package me.andpay.creditInvest.impl.pvc;

import java.util.HashMap;

import me.andpay.cordova.plugin.network.CDVOkHttpClient;
import me.andpay.credit.api.anno.CRHttpHeader;
import me.andpay.credit.api.anno.CRURLActionName;
import me.andpay.credit.api.anno.CRURLHost;
import me.andpay.credit.api.pvc.CRGetPicVerCodeAction;
import me.andpay.credit.api.pvc.CRPicResult;
import me.andpay.credit.api.pvc.CRPicVerCodeInfo;
import me.andpay.credit.api.util.CRHttpRequestUtil;
import me.andpay.ti.util.StringUtil;

/**
 * Fetches the picture code of a page. The Referer names the page the code belongs to, because the
 * site ties each code to its page. A bound recognizer may read the code's text.
 */
@CRURLHost(hostName = "https://ipcrs.pbccrc.org.cn/")
public class CRGetPicVerCodeActionImpl implements CRGetPicVerCodeAction {

	private static CRVcodeRecognizeAction vcodeRecognizeAction;

	public static void bindVcodeRecognizeAction(CRVcodeRecognizeAction action) {
		vcodeRecognizeAction = action;
	}

	@Override
	@CRURLActionName(actionName = "imgrc.do")
	@CRHttpHeader(key = {})
	public CRPicResult getPicVerCode(CRPicVerCodeInfo picVerCodeInfo) {
		CRPicResult result = new CRPicResult();
		CDVOkHttpClient client = CDVOkHttpClient.getDefault();

		String url = CRHttpRequestUtil.getUrl(CRGetPicVerCodeActionImpl.class, "getPicVerCode");
		HashMap<String, String> headers = CRHttpRequestUtil.getHeaders(CRGetPicVerCodeActionImpl.class, "getPicVerCode");
		headers.put("Referer", getReferer(picVerCodeInfo.getPicType()));
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("a", picVerCodeInfo.getUrlParamA());

		byte[] picBytes = client.getImg(url, null, headers, query);
		if (picBytes != null && picBytes.length > 0 && isImage(picBytes)) {
			result.setSuccess(true);
			result.setPicResult(picBytes);
			if (vcodeRecognizeAction != null) {
				String picWord = vcodeRecognizeAction.recognizeVcode(picBytes);
				if (StringUtil.isNotBlank(picWord)) {
					result.setPicWord(picWord);
				}
			}
		} else {
			result.setSuccess(false);
			result.setMessage("图片验证码获取失败,请重试");
		}
		return result;
	}

	/**
	 * A failed request gives the bytes of its message text rather than a picture; pictures start
	 * with the JPEG, PNG or GIF signature.
	 */
	private boolean isImage(byte[] bytes) {
		if (bytes.length < 4) {
			return false;
		}
		return (bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8)
				|| (bytes[0] == (byte) 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G')
				|| (bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F');
	}

	private String getReferer(CRPicVerCodeInfo.PicType picType) {
		String host = "https://ipcrs.pbccrc.org.cn/";
		if (picType == null) {
			return host + "page/login/loginreg.jsp";
		}
		switch (picType) {
			case REG_CHECK:
				return host + "userReg.do";
			case CRV_CHECK:
				return host + "setSafetyLevel.do";
			case CRV_CHECK_HIGH_LEVEL:
				return host + "setQuickSearch.do?method=upa";
			case RESET_PWD_CHECK:
			case RESET_PWD_CRV_CHECK:
				return host + "resetPassword.do";
			case CRV_FIND_LOGINNAME:
				return host + "findLoginName.do";
			default:
				return host + "page/login/loginreg.jsp";
		}
	}
}
