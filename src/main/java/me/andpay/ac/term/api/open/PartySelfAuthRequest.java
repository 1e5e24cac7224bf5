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

	private boolean settleAccountCorpFlag;

	public List<MicroAttachmentItem> getMicroAttachmentItems() {
		return microAttachmentItems;
	}

	public void setMicroAttachmentItems(List<MicroAttachmentItem> microAttachmentItems) {
		this.microAttachmentItems = microAttachmentItems;
	}

	public String getCertType() {
		return certType;
	}

	public void setCertType(String certType) {
		this.certType = certType;
	}

	public String getApplyChannel() {
		return applyChannel;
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

	public String getOnlyAllowICApplyT0() {
		return onlyAllowICApplyT0;
	}

	public void setOnlyAllowICApplyT0(String onlyAllowICApplyT0) {
		this.onlyAllowICApplyT0 = onlyAllowICApplyT0;
	}

	public BigDecimal getT0SettleSrvFeeRate() {
		return t0SettleSrvFeeRate;
	}

	public void setT0SettleSrvFeeRate(BigDecimal t0SettleSrvFeeRate) {
		this.t0SettleSrvFeeRate = t0SettleSrvFeeRate;
	}

	public BigDecimal getT0SettleQuota() {
		return t0SettleQuota;
	}

	public void setT0SettleQuota(BigDecimal t0SettleQuota) {
		this.t0SettleQuota = t0SettleQuota;
	}

	public boolean isOpenD0() {
		return openD0;
	}

	public void setOpenD0(boolean openD0) {
		this.openD0 = openD0;
	}

	public String getSettleAccountBankName() {
		return settleAccountBankName;
	}

	public void setSettleAccountBankName(String settleAccountBankName) {
		this.settleAccountBankName = settleAccountBankName;
	}

	public String getSettleAccountNo() {
		return settleAccountNo;
	}

	public void setSettleAccountNo(String settleAccountNo) {
		this.settleAccountNo = settleAccountNo;
	}

	public String getSettleAccountPrimaryBankName() {
		return settleAccountPrimaryBankName;
	}

	public void setSettleAccountPrimaryBankName(String settleAccountPrimaryBankName) {
		this.settleAccountPrimaryBankName = settleAccountPrimaryBankName;
	}

	public String getInstallChannel() {
		return installChannel;
	}

	public void setInstallChannel(String installChannel) {
		this.installChannel = installChannel;
	}

	public boolean isSettleAccountCorpFlag() {
		return settleAccountCorpFlag;
	}

	public void setSettleAccountCorpFlag(boolean settleAccountCorpFlag) {
		this.settleAccountCorpFlag = settleAccountCorpFlag;
	}
}
