package me.andpay.ac.term.api.open;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PartySelfAuthRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<MicroAttachmentItem> microAttachmentItems;

	private String certType;

	private String applyChannel;

	private boolean t0SettleFlag;

	private String onlyAllowICApplyT0;

	private BigDecimal t0SettleSrvFeeRate;

	private BigDecimal t0SettleQuota;

	private boolean openD0;

	private String settleAccountBankName;

	private String settleAccountNo;

	private String settleAccountPrimaryBankName;

	private String installChannel;

	public List<MicroAttachmentItem> getMicroAttachmentItems() {
		return microAttachmentItems;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public void setApplyChannel(String applyChannel) {
		this.applyChannel = applyChannel;
	}

	public boolean isT0SettleFlag() {
		return t0SettleFlag;
	}

	public void setT0SettleFlag(boolean t0SettleFlag) {
		this.t0SettleFlag = t0SettleFlag;
	}

	public void setOnlyAllowICApplyT0(String onlyAllowICApplyT0) {
		this.onlyAllowICApplyT0 = onlyAllowICApplyT0;
	}

	public void setT0SettleSrvFeeRate(BigDecimal t0SettleSrvFeeRate) {
		this.t0SettleSrvFeeRate = t0SettleSrvFeeRate;
	}

	public void setT0SettleQuota(BigDecimal t0SettleQuota) {
		this.t0SettleQuota = t0SettleQuota;
	}

	public boolean isOpenD0() {
		return openD0;
	}

	public void setSettleAccountBankName(String settleAccountBankName) {
		this.settleAccountBankName = settleAccountBankName;
	}

	public void setSettleAccountNo(String settleAccountNo) {
		this.settleAccountNo = settleAccountNo;
	}

	public void setSettleAccountPrimaryBankName(String settleAccountPrimaryBankName) {
		this.settleAccountPrimaryBankName = settleAccountPrimaryBankName;
	}

	public void setInstallChannel(String installChannel) {
		this.installChannel = installChannel;
	}
}
