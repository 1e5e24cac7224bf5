/*
 * Property names for the content map of a transfer value-added service request. The keys fall into
 * groups: the paying account holder's name, id card number, phone and agreement id; the receiving
 * account's name, number, bank and CNAPS code; then amounts, fee payer, fee rate and limits,
 * reference number, business type and version, and party ids. Most personal fields come in pairs,
 * a raw key and a short key for a masked copy. All values are plain case-sensitive strings used as
 * map keys.
 */
package me.andpay.ac.consts.vas;

public class TransferVasContentPropNames {
	
	/**
	 * 出款人姓名
	 */
	public static final String ACCT_HOLDER = "acctHolder";
	
	/**
	 * 修饰后的出款人姓名
	 */
	public static final String SHORT_ACCT_HOLDER = "shortAcctHolder";
	
	/**
	 * 出款人身份证号
	 */
	public static final String CERT_NO = "certNo";
	
	/**
	 * 修饰后的出款人身份证号
	 */
	public static final String SHORT_CERT_NO = "shortCertNo";
	
	/**
	 * 出款人预留手机号
	 */
	public static final String MOBILE_NO = "mobileNo";
	
	/**
	 * 修饰后的出款预留手机号
	 */
	public static final String SHORT_MOBILE_NO = "shortMobileNo";
	
	/**
	 * 出款协议编号
	 */
	public static final String IDPAYMENT = "idPayment";
	
	
	/*********************入款账户相关************************/	
	/**
	 * 入款账户名
	 */
	public static final String IN_ACCT_HOLDER = "inAcctHolder";
	
	/**
	 * 修饰后的入款户名
	 */
	public static final String SHORT_IN_ACCT_HOLDER = "shortInAcctHolder";
	
	/**
	 * 入款账号
	 */
	public static final String IN_ACCT_NO = "inAcctNo";
	
	/**
	 * 修饰后的入款账号
	 */
	public static final String SHORT_IN_ACCT_NO = "shortInAcctNo";
	
	/**
	 * 入款银行编号
	 */
	public static final String IN_BANK_CODE = "inBankCode";
	
	/**
	 * 入款银行名称
	 */
	public static final String IN_BANK_NAME = "inBankName";
	
	// 入款账户的CNAPS编号及名称
	public static final String TRANSFER_INACCT_CNAPS_CODE = "transferInAcctCnapsCode" ;
	/**
	 * Pairs with the CNAPS code key above. Unlike the other receiving-account keys, these two
	 * start with transfer rather than in, so look them up by their exact strings.
	 */
	public static final String TRANSFER_INACCT_CNAPS_NAME = "transferInAcctCnapsName";
	
	
	/**
	 * 交易方PartyId
	 */
	public static final String TXN_PARTY_ID = "txnPartyId";
	
	/**
	 * 发起即时/委托付款的标识
	 */
	public static final String CORP_FLAG = "corpFlag";
	
	/**
	 * 付款金额
	 */
	public static final String TRANSFER_AMT = "transferAmt";
	
	/**
	 * 收款金额
	 */
	public static final String PAY_AMT = "payAmt";
	
	/**
	 * 转账手续费收款方
	 */
	public static final String TRANSFEE_FEE_CHARGE_METHOD = "transfeeFeeChargeMethod";
	
	/**
	 * 转账手续费费率
	 */
	public static final String TRANSFER_FEE_RATE = "transferFeeRate";
	
	/**
	 * 转账手续费
	 */
	public static final String TRANSFER_FEE = "transferFee";
	
	/**
	 * 配置的最小手续费
	 */
	public static final String MIN_TRANSFER_FEE = "minTransferFee";
	
	/**
	 * 配置的最大手续费
	 */
	public static final String MAX_TRANSFER_FEE = "maxTransferFee";
	
	/**
	 * 交易参考号
	 */
	public static final String TRANSFER_FEE_REF_NO = "transferFeeRefNo";
	
	/**
	 * 业务类型
	 */
	public static final String BIZ_TYPE = "bizType";
	/**
	 * 业务版本
	 */
	public static final String BIZ_VERSION = "bizVer";
	
	/**
	 * 订单发起方的PartyId
	 */
	public static final String ORIG_TXN_PARTYID = "origTxnPartyId";
}
