/*
 * Shared string keys and integer message codes for the financial-instrument feature. The event
 * controllers here use several of the strings as intent extra names: CFC_INSTRUMENT_APP_ID,
 * CFC_INSTRUMENT_ITEM and CFC_FLOW_START_NAME. The integers 1 to 4 tag message kinds.
 */
package me.andpay.apos.cfc.common.constant;

public class CfcConstant {

	public static final String CFC_MESSAGE_NUMBER_MAP = "cfcMessageNumberMap" ;
	
	public static final String CFC_MESSAGE_TYPE = "cfcMessageType" ;
	
	public static final String CFC_INSTRUMENT_UPDATE_DATE = "cfcInstrumentUpdateDate";
	
	/**
	 * URI prefix, in the cfc scheme. CFC_NATIVE_PAGE_SKIP_STLTXNQUERY below is a target name that
	 * goes with it.
	 */
	public static final String CFC_NATIVE_PAGE_SKIP_PREFIX = "cfc://button";
	
	public static final String CFC_NATIVE_PAGE_SKIP_STLTXNQUERY = "StlTxnQuery";
	
	public static final String UPDATE_CFC_INSTRUMENT_LIST = "updateCfcInstrumentList";
	
	public static final String CFC_INSTRUMENT_ITEM = "cfcInstrumentItem";
	
	public static final String CFC_INSTRUMENT_APP_ID = "cfcInstrumentAppId";
	
	public static final String CFC_NEED_PROGRESS_BAR = "cfcNeedProgressBar";
	
	public static final String CFC_INSTRUMENT_TYPE_T0 = "cfcInstrumentTypeT0";
	
	public static final String CFC_INSTRUMENT_TYPE_CREDIT_INVEST = "cfcInstrumentTypeCreditInvest";

	public static final String CFC_ATTENTION_INSTRUMENT_MESSAGE = "cfcAttentionInstrumentMessage";
	
	public static final String CFC_FLOW_START_NAME = "cfcFlowStartName";
	
	public static final String CFC_MESSAGE_ID = "cfcMessageId";
	
	public static final String CFC_MESSAGE_NUMBER = "cfcMessageNumber";
	
	public static final String CFC_T0_SETTLEMENT_AMOUNT = "cfcT0SettlementAmount";
	
	/**
	 * The four message codes 1 to 4 must stay distinct, because each one names a different message
	 * kind.
	 */
	public static final int MESSAGE_ADD_INSTRUMENT = 1 ;//表示接入新的理财工具
	
	public static final int MESSAGE_DELETE_INSTRUMENT = 2 ;//表示删除已有的理财工具
	
	public static final int MESSAGE_T0_SETTLEMENT_AMOUNT = 3 ;//表示T0理财产品 的待结算金额
	
	public static final int MESSAGE_READ_INSTRUMENT_MESSAGES = 4 ;//有已读的消息，需要更新未读消息数量为0
}
