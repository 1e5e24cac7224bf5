package me.andpay.apos.config;

import me.andpay.apos.pmm.action.txn.VasTxnProcessor;
import me.andpay.apos.tam.action.CardBinAction;
import me.andpay.apos.tam.action.PostVoucherAction;
import me.andpay.apos.tam.action.TxnAction;
import me.andpay.apos.tam.action.txn.FastPayProcessor;
import me.andpay.apos.tam.action.txn.FastPaySDKProcessor;
import me.andpay.apos.tam.action.txn.InquiryBalanceProcessor;
import me.andpay.apos.tam.action.txn.PurchaseProcessor;
import me.andpay.apos.tam.action.txn.TxnProcessorFactory;
import me.andpay.apos.tam.context.HandlerStatus;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.context.handler.CardReaderMatchFailedStatusHandler;
import me.andpay.apos.tam.context.handler.CardReaderNoLastDeviceStatusHandler;
import me.andpay.apos.tam.context.handler.CardReaderPrepareStatusHandler;
import me.andpay.apos.tam.context.handler.CardreaderWaitPasswordHandler;
import me.andpay.apos.tam.context.handler.GenChangeStatusHander;
import me.andpay.apos.tam.context.handler.InitStatusHandler;
import me.andpay.apos.tam.context.handler.TimeoutDoQueryHandler;
import me.andpay.apos.tam.context.handler.TxnSubmitWithPinHandler;
import me.andpay.apos.tam.context.handler.WaitCardReaderHandler;
import me.andpay.apos.tam.context.handler.WaitPasswordInputHandler;
import me.andpay.apos.tam.context.handler.WaitSwiperHandler;
import me.andpay.timobileframework.config.TiMobileModule;

/**
 * 收款模块配置：刷卡交易、卡BIN解析和凭条的 action，各交易类型的处理器，以及刷卡交易各状态的处理器。
 */
public class TamModule extends TiMobileModule {

	/**
	 * 处理器注册到静态表中，只在第一次配置时注册。
	 */
	private static boolean statusHandlerinit = true;

	@Override
	protected void configure() {
		bindAction(TxnAction.class);
		bindAction(CardBinAction.class);
		bindAction(PostVoucherAction.class);

		// 处理器按交易类型（快捷支付再加交易模式）注册
		TxnProcessorFactory.registerProcessor("0200", PurchaseProcessor.class);
		TxnProcessorFactory.registerProcessor("0100", InquiryBalanceProcessor.class);
		TxnProcessorFactory.registerProcessor("0200F", FastPayProcessor.class);
		TxnProcessorFactory.registerProcessor("0200F2", FastPaySDKProcessor.class);
		TxnProcessorFactory.registerProcessor("V0001", VasTxnProcessor.class);
		TxnProcessorFactory.registerProcessor("V0010", VasTxnProcessor.class);

		if (statusHandlerinit) {
			bindStatusHandler(InitStatusHandler.class);
			bindStatusHandler(WaitCardReaderHandler.class);
			bindStatusHandler(WaitSwiperHandler.class);
			bindStatusHandler(WaitPasswordInputHandler.class);
			bindStatusHandler(TxnSubmitWithPinHandler.class);
			bindStatusHandler(TimeoutDoQueryHandler.class);
			bindStatusHandler(CardreaderWaitPasswordHandler.class);
			bindStatusHandler(CardReaderPrepareStatusHandler.class);
			bindStatusHandler(CardReaderMatchFailedStatusHandler.class);
			bindStatusHandler(CardReaderNoLastDeviceStatusHandler.class);
			statusHandlerinit = false;
		}
	}

	private void bindStatusHandler(Class<? extends GenChangeStatusHander> handlerClass) {
		try {
			GenChangeStatusHander handler = handlerClass.newInstance();
			TxnControl.registerHandler(handlerClass.getAnnotation(HandlerStatus.class).status(), handler);
		} catch (Exception e) {
			throw new RuntimeException("register txn status handler error,class=" + handlerClass.getName(), e);
		}
	}
}
