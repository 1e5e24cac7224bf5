package me.andpay.ac.term.api.rcs;

import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.rcs-srv")
public interface RcsService {

	public PartyTxnAmtQuotaInfo queryPartyTxnAmtQuota() throws AppBizException;

	public List<TxnCollectData> getTxnCollectDataList(GetTxnCollectDataListRequest getTxnCollectDataListRequest) throws AppBizException;

	public void submitTxnCollectedData(SubmitTxnCollectedDataRequest submitTxnCollectedDataRequest) throws AppBizException;

	public TxnCollectDetail getTxnCollectDataDetail(GetTxnCollectDataDetailRequest getTxnCollectDataDetailRequest) throws AppBizException;

	public Map<String, String> getFillRefAuthData(String challengeCode) throws AppBizException;

	public Map<String, String> getFillRefAuthDatas(String challengeCode, Set<String> imageKeys) throws AppBizException;

	public void submitFillRefAuthData(String challengeCode, Map<String, String> authData) throws AppBizException;

	public boolean isInBehaviorState(String txnId) throws AppBizException;

	public void submitGiveupChallenge(String giveupChallengeReason) throws AppBizException;
}
