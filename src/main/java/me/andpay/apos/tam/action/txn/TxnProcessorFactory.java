package me.andpay.apos.tam.action.txn;

import com.google.inject.Inject;
import com.google.inject.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * 按交易类型取交易处理器。处理器在模块配置时按类型注册，每次取时由 injector 新建一个实例。
 */
public class TxnProcessorFactory {

	/**
	 * 所有工厂共用；同一类型重复注册时保留后注册的。
	 */
	private static Map<String, Class<? extends TxnProcessor>> processors = new HashMap<String, Class<? extends TxnProcessor>>();

	@Inject
	private Injector injector;

	public static void registerProcessor(String txnType, Class<? extends TxnProcessor> processorClass) {
		processors.put(txnType, processorClass);
	}

	public TxnProcessor getProcessor(String txnType) {
		Class<? extends TxnProcessor> processorClass = processors.get(txnType);
		if (processorClass == null) {
			throw new IllegalArgumentException("no txn processor for txnType=" + txnType);
		}
		return injector.getInstance(processorClass);
	}
}
