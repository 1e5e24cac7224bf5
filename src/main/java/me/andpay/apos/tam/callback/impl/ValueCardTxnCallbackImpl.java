package me.andpay.apos.tam.callback.impl;

import me.andpay.ma.mposdriver.module.CardReaderManager;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 储值卡消费的结果处理，与刷卡消费相同。
 */
@CallBackHandler
public class ValueCardTxnCallbackImpl extends TxnCallbackImpl {

	public ValueCardTxnCallbackImpl(CardReaderManager cardReaderManager) {
		super(cardReaderManager);
	}
}
