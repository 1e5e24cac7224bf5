package me.andpay.apos.tam.action.txn;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.andpay.ac.term.api.txn.PurchaseResponse;
import me.andpay.ac.term.api.txn.TxnRequest;
import me.andpay.ac.term.api.txn.TxnResponse;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.R;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.service.ExceptionPayTxnInfoService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.dao.OrderInfoDao;
import me.andpay.apos.dao.PayTxnInfoDao;
import me.andpay.apos.dao.model.ExceptionPayTxnInfo;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tam.action.txn.model.PinData;
import me.andpay.apos.tam.callback.TxnCallback;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.ma.lib.location.loc.LocationService;
import me.andpay.ma.mposdriver.api.model.AposICCardDataInfo;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.HexUtils;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 交易处理器的公共部分：交易服务、定位、交易快照，以及异常、网络错误、超时的处理。
 * 子类实现发送交易、处理响应和超时。
 */
public abstract class GenTxnProcessor implements TxnProcessor {

	/**
	 * 交易等待服务端结果的最长时间（毫秒），超过后按超时处理。
	 */
	public static final long TXN_TIMEOUT = 60000L;

	/**
	 * 签名图片的附件类型
	 */
	public static final String ATTACHMENT_SIGN = "SIGN";

	/**
	 * 商品图片的附件类型
	 */
	public static final String ATTACHMENT_GOODS = "GOODS";

	protected TxnService txnService;

	@Inject
	protected LocationService locationService;

	@Inject
	protected TiApplication application;

	@Inject
	protected ExceptionPayTxnInfoService exceptionPayTxnInfoService;

	@Inject
	protected OrderInfoDao orderInfoDao;

	@Inject
	protected PayTxnInfoDao payTxnInfoDao;

	/**
	 * 应用的内存上下文
	 */
	protected TiContext tiContext;

	/**
	 * 应用的持久配置
	 */
	protected TiContext tiConfig;

	public void processTxn(ActionRequest request) {
		initConfig(request);
	}

	protected void initConfig(ActionRequest request) {
		tiContext = request.getContext(1);
		tiConfig = request.getContext(3);
	}

	/**
	 * 重新查询已发出交易的结果
	 */
	public abstract void reEntryTxn(TxnForm txnForm, TxnCallback txnCallback);

	/**
	 * 交易超时
	 */
	public abstract void txnTimeout(TxnForm txnForm, TxnCallback txnCallback);

	/**
	 * 处理交易响应；syserror 不为空时表示交易失败，内容是给用户的提示。
	 */
	public abstract void dealResponse(TxnResponse txnResponse, TxnForm txnForm,
			TxnCallback txnCallback, String syserror);

	/**
	 * 发送或查询交易时的异常：业务异常即交易失败；网络异常时交易结果未知，再次查询；其它为系统错误。
	 */
	public void dealException(Exception e, TxnForm txnForm, TxnCallback txnCallback) {
		if (e instanceof AppBizException) {
			dealResponse(null, txnForm, txnCallback,
					ErrorMsgUtil.parseError(application, e));
		} else if (ErrorMsgUtil.isNetworkError(e)) {
			netWorkerror(txnForm, e, txnCallback);
		} else {
			sysError(txnForm, txnCallback, e);
		}
	}

	/**
	 * 网络异常：未到超时时间时重新查询结果，到了则按超时处理。
	 */
	public void netWorkerror(TxnForm txnForm, Exception e, TxnCallback txnCallback) {
		LogUtil.e(getClass().getName(), "txn networkException", e);
		if (System.currentTimeMillis() - txnForm.getTimeoutTime() < TXN_TIMEOUT) {
			reEntryTxn(txnForm, txnCallback);
		} else {
			txnTimeout(txnForm, txnCallback);
		}
	}

	/**
	 * 系统错误：交易未能完成，删除交易快照并通知界面。
	 */
	public void sysError(TxnForm txnForm, TxnCallback txnCallback, Throwable e) {
		LogUtil.e(getClass().getName(), "txn error", e);
		if (StringUtil.isNotBlank(txnForm.getTermTraceNo())) {
			exceptionPayTxnInfoService.removeExceptionTxn(txnForm.getTermTraceNo(),
					txnForm.getTermTxnTime());
		}
		dealResponse(null, txnForm, txnCallback, getStringResource(R.string.tam_txn_syserror_str));
	}

	protected String getStringResource(int resId) {
		return ResourceUtil.getString(application, resId);
	}

	/**
	 * 本次交易要上传的图片类型
	 */
	protected List<String> prepareUplaodImage(TxnForm txnForm) {
		List<String> types = new ArrayList<String>();
		if (txnForm.isSignUplaod()) {
			types.add(ATTACHMENT_SIGN);
		}
		if (txnForm.isGoodsUpload()) {
			types.add(ATTACHMENT_GOODS);
		}
		return types;
	}

	/**
	 * 密码数据：读卡器加密的 PIN 转为十六进制，附加数据是 KSN 和密码随机数。未输密码时为空。
	 */
	protected PinData genPinData(TxnForm txnForm) throws AppBizException {
		PinData pinData = new PinData();
		if (txnForm.getCardInfo() != null && txnForm.getCardInfo().getPin() != null) {
			pinData.setPinblock(HexUtils.bytesToHexString(txnForm.getCardInfo().getPin()));
			pinData.setPinEncryptMethods("0");
			String ksn = StringUtil.nullAsEmpty(txnForm.getCardInfo().getKsn());
			pinData.setPinEncryptAdditionData(ksn + ","
					+ StringUtil.nullAsEmpty(txnForm.getCardInfo().getPinRandNumber()));
		}
		return pinData;
	}

	/**
	 * 把 MAC 放入请求的扩展属性
	 */
	protected void setMac(String mac, TxnRequest request) {
		if (StringUtil.isBlank(mac)) {
			return;
		}
		if (request.getExtAttrs() == null) {
			request.setExtAttrs(new java.util.HashMap<String, String>());
		}
		request.getExtAttrs().put("mac", mac);
	}

	/**
	 * IC 卡交易时，带上服务端返回的授权码，供读卡器二次发卡。
	 */
	protected AposICCardDataInfo covertAposICCardDataInfo(PurchaseResponse response, TxnForm txnForm) {
		AposICCardDataInfo icInfo = txnForm.getAposICCardDataInfo();
		if (icInfo == null) {
			return null;
		}
		if (response.getExtAttrs() != null) {
			String icData = response.getExtAttrs().get("icDataBase64");
			if (StringUtil.isNotBlank(icData)) {
				icInfo.setTlvICData(HexUtils.bytesToHexString(
						me.andpay.ti.lnk.transport.wsock.client.light.http.Base64.decode(icData)));
			}
		}
		icInfo.setAutoCode(response.getAuthCode());
		return icInfo;
	}

	/**
	 * 把卡BIN信息（卡号、发卡行）补到响应上
	 */
	protected void setParseBinInfo(PurchaseResponse response, TxnForm txnForm) {
		if (txnForm.getParseBinResp() == null) {
			// 恢复的交易本次没有读卡，卡号只在服务端的应答里
			txnForm.getResponse().setShortCardNo(response.getShortCardNo());
			return;
		}
		if (StringUtil.isBlank(response.getShortCardNo())) {
			response.setShortCardNo(txnForm.getParseBinResp().getShortCardNo());
		}
		if (StringUtil.isBlank(response.getIssuerName())) {
			response.setIssuerName(txnForm.getParseBinResp().getCardIssuerName());
		}
		txnForm.getResponse().setShortCardNo(response.getShortCardNo());
	}

	/**
	 * 交易快照：交易发出前记下，结果未知时用于恢复交易。
	 */
	protected ExceptionPayTxnInfo genPayTxnInfo(TxnRequest txnRequest, TxnForm txnForm) {
		ExceptionPayTxnInfo payTxnInfo = new ExceptionPayTxnInfo();
		payTxnInfo.setTxnType(txnForm.getTxnType());
		payTxnInfo.setTermTraceNo(txnForm.getTermTraceNo());
		payTxnInfo.setTermTxnTime(txnForm.getTermTxnTime());
		payTxnInfo.setSalesAmt(txnForm.getSalesAmt());
		payTxnInfo.setMemo(txnForm.getMemo());
		payTxnInfo.setExTraceNO(txnForm.getExtTraceNo());
		payTxnInfo.setOrigTxnId(txnForm.getOrigTxnId());
		payTxnInfo.setTxnAddress(txnForm.getResponse().getTxnAddress());
		payTxnInfo.setChallengeFlag(false);
		payTxnInfo.setCrtTime(new Date());
		payTxnInfo.setTxnPartyId(((PartyInfo) tiContext.getAttribute("party")).getPartyId());
		return payTxnInfo;
	}

	/**
	 * 记下交易结果和服务端给出的附件上传凭证（签名、商品图片）。
	 */
	protected void storeImageItem(List<AttachmentItem> items, PayTxnInfo payTxnInfo,
			TxnForm txnForm, boolean signTxnFlag) {
		if (items != null) {
			for (AttachmentItem item : items) {
				if (ATTACHMENT_SIGN.equals(item.getAttachmentType())) {
					payTxnInfo.setSignPic(item.getIdUnderType());
				} else if (ATTACHMENT_GOODS.equals(item.getAttachmentType())) {
					payTxnInfo.setTranPic(item.getIdUnderType());
				}
			}
		}
		payTxnInfo.setAttachmentItems(items);
		payTxnInfoDao.insert(BeanUtils.copyProperties(PayTxnInfo.class, payTxnInfo));
	}

}
