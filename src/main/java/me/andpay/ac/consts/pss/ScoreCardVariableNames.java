package me.andpay.ac.consts.pss;

/**
 * 评分卡变量
 * 
 */
public final class ScoreCardVariableNames {
	
	/**
	 * 年龄
	 */
	public static final String AGE = "age";
	
	/**
	 * 性别（F/M）
	 */
	public static final String SEX = "sex";
	
	/**
	 * 芝麻信用分
	 */
	public static final String SESAME_CREDIT_POINT = "sesameCreditPoint";
	
	/**
	 * 注册天数
	 */
	public static final String REGISTER_DAYS = "registerDays";
	
	/**
	 * 前一月成功交易总额
	 */
	public static final String SUCCESS_TRANSACTIONS = "successTransactions";
	
	/**
	 * 前一月成功交易次数
	 */
	public static final String SUCCESS_TRANSACTIONS_RECENT = "successTransactionsRecent";
	
	/**
	 * 前一月单日交易量最小值
	 */
	public static final String MIN_TRANSACTION_VOLUME_RECENT = "minTransactionVolumeRecent";
	
	/**
	 * 前一月每笔交易平均交易量
	 */
	public static final String VOLUME_PER_TRANSATION_RECENT = "volumePerTransactionRecent";
	
	/**
	 * 每笔交易平均交易额
	 */
	public static final String VOLUME_PER_TRANSATION = "volumePerTransaction";
	
	/**
	 * 首次申请的评分
	 */
	public static final String APPLY_POINTS = "applyPoints";
	
	/**
	 * 首次申请的等级（A、B、C）
	 */
	public static final String APPLY_GRADE = "applyGrade";
	
	/**
	 * 初始额度
	 */
	public static final String APPLY_LIMIT = "applyLimit";
	
	/**
	 * 提现次数（总共）
	 */
	public static final String WITHDRAW_TIMES = "withdrawTimes";
	
	/**
	 * 提现额（总共）
	 */
	public static final String WITHDRAW_AMOUNT = "withdrawAmount";
	
	/**
	 * 征信查询次数（近一年）
	 */
	public static final String PEOPLES_BANK_QUERY_TIMES = "peoplesBankQueryTimesRecent";
	
	/**
	 * 征信历史（月数）
	 */
	public static final String PEOPLES_BANK_CREDIT_HISTORY_MONTHS = "peoplesBankCreditHistoryMonths";
	
	/**
	 * 提前还款的次数
	 */
	public static final String REPAY_IN_ADVANCE_TIMES = "repayInAdvanceTimes";
	
	/**
	 * 授信申请次数（总共）
	 */
	public static final String AUDIT_PASS_TIMES = "auditPassTimes";
	
	/**
	 * 贷前评分
	 */
	public static final String PRE_CREDIT_FACILITY_POINTS = "preCreditFacilityPoints";
	
	/**
	 * 贷前等级
	 */
	public static final String PRE_CREDIT_FACILITY_GRADE = "preCreditFacilityGrade";
	
	/**
	 * 贷前额度
	 */
	public static final String PRE_CREDIT_FACILITY_LIMIT = "preCreditFacilityLimit";
	
	/**
	 * 用卡使用率（总共）
	 */
	public static final String CREDIT_CARD_USE_RATE = "creditCardUseRate";
	
	/**
	 * 身份证地址与当前所在城市相同
	 */
	public static final String IDENTITY_CARD_ADDRESS = "identityCardAddress";
	
	/**
	 * 基准分值
	 */
	public static final String BASE_POINT = "basePoint";
	
	/**
	 * 处于已通讯录的天数
	 */
	public static final String CALL_RECORDS_RECENT = "callRecordsRecent";

}
