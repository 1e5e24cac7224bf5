package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * A card transaction kept on the device until its outcome is settled: while it is pending
 * (expcetionStatus "0" unprocessed, "1" processed but not challenged) the app asks for the
 * signature or challenge again.
 */
@TableName(name = "ExceptionPayTxnInfo", version = 1)
public class ExceptionPayTxnInfo extends PayTxnInfo {

	private static final long serialVersionUID = 1L;

	@Column
	private String expcetionStatus;

	@Column
	private String origTxnId;

	@Column
	private Boolean challengeFlag;

	@Column
	private String rcsTunnelDatas;

	public String getExpcetionStatus() {
		return expcetionStatus;
	}

	public void setExpcetionStatus(String expcetionStatus) {
		this.expcetionStatus = expcetionStatus;
	}

	public String getOrigTxnId() {
		return origTxnId;
	}

	public void setOrigTxnId(String origTxnId) {
		this.origTxnId = origTxnId;
	}

	public Boolean getChallengeFlag() {
		return challengeFlag;
	}

	public void setChallengeFlag(Boolean challengeFlag) {
		this.challengeFlag = challengeFlag;
	}

	public String getRcsTunnelDatas() {
		return rcsTunnelDatas;
	}

	public void setRcsTunnelDatas(String rcsTunnelDatas) {
		this.rcsTunnelDatas = rcsTunnelDatas;
	}
}
