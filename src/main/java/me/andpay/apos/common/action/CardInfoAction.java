/*
 * Turns a card number into card details and a bank icon. It parses the number through the
 * card-info service, looks up transfer banks by the card's issuer id, and hands both results to
 * the ParseCardInfoCallback. A blank number and a card that cannot be parsed both stop early with
 * the same failure message.
 */
package me.andpay.apos.common.action;

import java.util.List;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.info.CardInfoService;
import me.andpay.ac.term.api.vas.txn.VasTxnService;
import me.andpay.ac.term.api.vas.txn.model.transfer.QueryVasTransferBankCond;
import me.andpay.ac.term.api.vas.txn.model.transfer.VasBank;
import me.andpay.apos.common.callback.ParseCardInfoCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = CardInfoAction.DOMAIN_NAME)
public class CardInfoAction extends MultiAction {

	public static final String DOMAIN_NAME = "/common/cardInfo.action";

	public static final String ACTION_PARSE_CARDINFO = "parseCardInfo";

	private CardInfoService cardInfoService;
	private VasTxnService vasTxnService;

	public ModelAndView parseCardInfo(ActionRequest request) throws Exception {

		ParseCardInfoCallback handler = (ParseCardInfoCallback) request
				.getHandler();

		String cardNo = (String) request.getParameterValue("cardNo");

		if (StringUtil.isBlank(cardNo)) {
			handler.parseFaild("卡号解析失败");
			return null;
		}
		
		// Exceptions from either service are not caught here and propagate out of the method
		// without reaching the handler.
		CardInfo cardInfo = cardInfoService.parseCardInfo(cardNo);
		if (cardInfo == null) {
			handler.parseFaild("卡号解析失败");
			return null;
		}
		
		QueryVasTransferBankCond queryCond = new QueryVasTransferBankCond();

		queryCond.setIssuerId(cardInfo.getCardIssuerId());

		// Only the first of up to 10 matching banks supplies the icon. When no bank matches, the
		// icon keeps its blank default and parseSuccess is still called.
		List<VasBank> banks = vasTxnService.queryTransferBanks(queryCond, 0L,
				10);

        String icon="";
        if (banks != null && banks.size() > 0) {
            icon=banks.get(0).getIcon();
        }
		handler.parseSuccess(cardInfo, icon);
		return null;
	}

}
