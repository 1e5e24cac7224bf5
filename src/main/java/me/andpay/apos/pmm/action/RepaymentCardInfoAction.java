/*
 * Turns a typed card number into card info and a supporting repay bank, answering only through the
 * RepaymentParseCardInfoCallback taken from the request. parseCardInfo parses the number, then
 * queries the repay banks by the card's issuer id and passes the first match to parseSuccess.
 * Every other outcome, including exceptions, ends in parseFailed or networkError and a null
 * return.
 */
package me.andpay.apos.pmm.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.info.CardInfoService;
import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.ac.term.api.vas.txn.model.repay.QueryVasRepayBankCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.common.bug.ThrowableReporter;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.pmm.callback.RepaymentParseCardInfoCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 解析卡信息
 */
@ActionMapping(domain = RepaymentCardInfoAction.DOMAIN_NAME)
public class RepaymentCardInfoAction extends MultiAction {
	
	public static final String DOMAIN_NAME = "/pmm/cardInfo.action";
	
	public static final String ACTION_PARSE_CARDINFO="parseCardInfo";
	
	
	private CardInfoService cardInfoService;
	
	@Inject
	private AposContext aposContext;

	@Inject
	private Application application;
	
	private VasTxnService vasTxnService;
	
	@Inject
	private ThrowableReporter throwableReporter;
	
	/**
	 * Cases: card type "2" fails with a not-a-credit-card message. A null card or an empty issuer
	 * id calls the no-argument parseFailed. An issuer with no bank in the first 10 results fails
	 * as unsupported. With two banks returned, only the first is passed to parseSuccess.
	 */
	public ModelAndView parseCardInfo(ActionRequest request){
		RepaymentParseCardInfoCallback callback = (RepaymentParseCardInfoCallback) request.getHandler();
		String cardNo = (String)request.getParameterValue("cardNo");
		
		CardInfo cardInfo;
		try {
			cardInfo = cardInfoService.parseCardInfo(cardNo);
			if(cardInfo!=null&&"2".equals(cardInfo.getCardType())){
				callback.parseFailed("不是信用卡，请重新输入！");
				return null;
			}
			
			if(cardInfo!=null&&StringUtil.isNotEmpty(cardInfo.getCardIssuerId())){
				QueryVasRepayBankCond queryVasRepayBankCond=new QueryVasRepayBankCond();
				queryVasRepayBankCond.setIssuerId(cardInfo.getCardIssuerId());
				long first = 0;
				int max = 10;
				List<VasBank> vasBankList=vasTxnService.queryRepayBanks(queryVasRepayBankCond, first, max);
				if(vasBankList!=null&&vasBankList.size()>0){
					callback.parseSuccess(cardInfo,vasBankList.get(0));
				}else{
					//根据卡对应的issureId查询列表，没有查到由此发现该卡不支持还款
					callback.parseFailed("抱歉，暂不支持该银行信用卡还款");
				}
			}else{
				callback.parseFailed();
			}
		} catch (AppBizException e) {
			callback.parseFailed(e.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "parse error", e);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		} catch (AppRtException e) {
			callback.parseFailed(e.getLocalizedMessage());
			LogUtil.e(this.getClass().getName(), "parse error", e);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		} catch (Exception e) {
			hasException(callback, e);
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		
		return null;
	}
	
	/**
	 * Sends network errors to networkError and other errors to parseFailed, both with a message
	 * from ErrorMsgUtil, then logs the exception.
	 */
	public void hasException(RepaymentParseCardInfoCallback callback, Exception e) {
		if (ErrorMsgUtil.isNetworkError(e)) {
			callback.networkError(ErrorMsgUtil.parseError(application, e));
		} else {
			callback.parseFailed(ErrorMsgUtil.parseError(application, e));
		}

		LogUtil.e(this.getClass().getName(), "parse error", e);
	}

}
