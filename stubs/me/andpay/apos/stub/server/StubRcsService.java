// Stands in for the app's server: the merchant's transaction quotas and fee rates, in memory
// (StubMerchantStore).
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.rcs.GetTxnCollectDataDetailRequest;
import me.andpay.ac.term.api.rcs.GetTxnCollectDataListRequest;
import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;
import me.andpay.ac.term.api.rcs.RcsService;
import me.andpay.ac.term.api.rcs.SubmitTxnCollectedDataRequest;
import me.andpay.ac.term.api.rcs.TxnCollectData;
import me.andpay.ac.term.api.rcs.TxnCollectDetail;
import me.andpay.apos.stub.server.StubMerchantStore.Merchant;
import me.andpay.ti.base.AppBizException;

/**
 * No transaction asks for collected data here; what no screen of these jobs asks for is refused.
 */
public class StubRcsService implements RcsService {

	public PartyTxnAmtQuotaInfo queryPartyTxnAmtQuota() throws AppBizException {
		Merchant merchant = StubMerchantStore.current();
		PartyTxnAmtQuotaInfo info = new PartyTxnAmtQuotaInfo();
		info.setMonthlyTxnAmtQuota(merchant.monthlyQuota);
		info.setMonthlyTxnAmtQuotaPerCc(merchant.monthlyQuotaPerCc);
		info.setMonthlyTxnAmtQuotaPerICCc(merchant.monthlyQuotaPerCc);
		info.setMonthlyTxnAmtQuotaPerDc(merchant.monthlyQuota);
		info.setFeeRate(new BigDecimal("0.006"));
		info.setDebitCardFeeRate(new BigDecimal("0.005"));
		info.setDebitCardFixedFee(new BigDecimal("20"));
		info.setT0SettleSrvFeeRate(merchant.t0SrvFeeRate);
		info.setT0SettleFixedExtFee(merchant.t0FixedExtFee);
		info.setOpenD0(false);
		info.setWechatOpenFlag(false);
		info.setQqWalletOpenFlag(false);
		info.setUpwPayOpenFlag(false);
		return info;
	}

	public List<TxnCollectData> getTxnCollectDataList(GetTxnCollectDataListRequest request) throws AppBizException {
		// none to collect: the app takes any list as one to show
		return null;
	}

	public void submitTxnCollectedData(SubmitTxnCollectedDataRequest request) throws AppBizException {
		throw refused();
	}

	public TxnCollectDetail getTxnCollectDataDetail(GetTxnCollectDataDetailRequest request) throws AppBizException {
		throw refused();
	}

	public Map<String, String> getFillRefAuthData(String challengeCode) throws AppBizException {
		throw refused();
	}

	public Map<String, String> getFillRefAuthDatas(String challengeCode, Set<String> imageKeys) throws AppBizException {
		throw refused();
	}

	public void submitFillRefAuthData(String challengeCode, Map<String, String> authData) throws AppBizException {
		throw refused();
	}

	public boolean isInBehaviorState(String txnId) throws AppBizException {
		return false;
	}

	public void submitGiveupChallenge(String giveupChallengeReason) throws AppBizException {
		throw refused();
	}

	private static AppBizException refused() {
		return new AppBizException("SYS.001", "暂不支持该服务");
	}
}
