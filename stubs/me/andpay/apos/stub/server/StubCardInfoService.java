// Stands in for the app's server: the issuer and type of a card number, from a small BIN table.
package me.andpay.apos.stub.server;

import me.andpay.ac.term.api.info.CardInfo;
import me.andpay.ac.term.api.info.CardInfoService;
import me.andpay.ti.base.AppBizException;

/**
 * Card type "1" is a credit card, "2" a debit card; a number of no known BIN is refused.
 */
public class StubCardInfoService implements CardInfoService {

	private static final String[][] BINS = {
			{ "622575", "0308", "招商银行", "1" },
			{ "436742", "0105", "建设银行", "1" },
			{ "622202", "0102", "工商银行", "2" } };

	public CardInfo parseCardInfo(String cardNo) throws AppBizException {
		for (String[] bin : BINS) {
			if (cardNo != null && cardNo.startsWith(bin[0])) {
				CardInfo cardInfo = new CardInfo();
				cardInfo.setCardIssuerId(bin[1]);
				cardInfo.setCardIssuerName(bin[2]);
				cardInfo.setCardType(bin[3]);
				return cardInfo;
			}
		}
		throw new AppBizException("INFO.001", "无法识别的卡号");
	}
}
