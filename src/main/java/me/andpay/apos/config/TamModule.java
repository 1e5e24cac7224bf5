package me.andpay.apos.config;

import me.andpay.apos.common.bug.CollectThrowableReporter;
import me.andpay.apos.common.bug.ThrowableReporter;
import me.andpay.apos.dao.DeviceICCardVersionDao;
import me.andpay.apos.dao.ExceptionPayTxnInfoDao;
import me.andpay.apos.dao.ICCardInfoDao;
import me.andpay.apos.dao.ICCardParamsInfoDao;
import me.andpay.apos.dao.ICCardPublicKeyInfoDao;
import me.andpay.apos.dao.OrderInfoDao;
import me.andpay.apos.dao.PayTxnInfoDao;
import me.andpay.apos.dao.ProductInfoDao;
import me.andpay.apos.dao.PurchaseOrderInfoDao;
import me.andpay.apos.dao.TxnConfirmDao;
import me.andpay.apos.dao.TxnMemoInfoDao;
import me.andpay.apos.dao.VasTxnSnapshootInfoDao;
import me.andpay.apos.dao.provider.DeviceICCardVersionDaoProvider;
import me.andpay.apos.dao.provider.ExceptionPayTxnDaoProvider;
import me.andpay.apos.dao.provider.ICCardInfoDaoProvider;
import me.andpay.apos.dao.provider.ICCardParamsInfoDaoProvider;
import me.andpay.apos.dao.provider.ICCardPublicKeyInfoDaoProvider;
import me.andpay.apos.dao.provider.OrderInfoDaoProvider;
import me.andpay.apos.dao.provider.PayTxnDaoProvider;
import me.andpay.apos.dao.provider.ProductInfoDaoProvider;
import me.andpay.apos.dao.provider.PurchaseOrderInfoDaoProvider;
import me.andpay.apos.dao.provider.TxnConfirmDaoProvider;
import me.andpay.apos.dao.provider.TxnMemoInfoDaoProvider;
import me.andpay.apos.dao.provider.VasTxnSnapshootInfoDaoProvider;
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

		// 交易、IC 卡参数和订单的本地表
		requestInjection(DeviceICCardVersionDaoProvider.class);
		bind(DeviceICCardVersionDao.class).toProvider(DeviceICCardVersionDaoProvider.class);
		requestInjection(ExceptionPayTxnDaoProvider.class);
		bind(ExceptionPayTxnInfoDao.class).toProvider(ExceptionPayTxnDaoProvider.class);
		requestInjection(ICCardInfoDaoProvider.class);
		bind(ICCardInfoDao.class).toProvider(ICCardInfoDaoProvider.class);
		requestInjection(ICCardParamsInfoDaoProvider.class);
		bind(ICCardParamsInfoDao.class).toProvider(ICCardParamsInfoDaoProvider.class);
		requestInjection(ICCardPublicKeyInfoDaoProvider.class);
		bind(ICCardPublicKeyInfoDao.class).toProvider(ICCardPublicKeyInfoDaoProvider.class);
		requestInjection(OrderInfoDaoProvider.class);
		bind(OrderInfoDao.class).toProvider(OrderInfoDaoProvider.class);
		requestInjection(PayTxnDaoProvider.class);
		bind(PayTxnInfoDao.class).toProvider(PayTxnDaoProvider.class);
		requestInjection(ProductInfoDaoProvider.class);
		bind(ProductInfoDao.class).toProvider(ProductInfoDaoProvider.class);
		requestInjection(PurchaseOrderInfoDaoProvider.class);
		bind(PurchaseOrderInfoDao.class).toProvider(PurchaseOrderInfoDaoProvider.class);
		requestInjection(TxnConfirmDaoProvider.class);
		bind(TxnConfirmDao.class).toProvider(TxnConfirmDaoProvider.class);
		requestInjection(TxnMemoInfoDaoProvider.class);
		bind(TxnMemoInfoDao.class).toProvider(TxnMemoInfoDaoProvider.class);
		requestInjection(VasTxnSnapshootInfoDaoProvider.class);
		bind(VasTxnSnapshootInfoDao.class).toProvider(VasTxnSnapshootInfoDaoProvider.class);
		bind(ThrowableReporter.class).to(CollectThrowableReporter.class);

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
