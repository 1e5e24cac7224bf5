/*
 * Stands in for the risk-control service: isInBehaviorState always reports true, every getter
 * returns null and every submit method does nothing. No state is kept, so calls may come in any
 * order.
 */
package me.andpay.apos.tcm.mock;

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
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class RcsMockService implements RcsService {
  /**
   * Returns true for every txnId, including null, so code running against this mock always takes
   * the in-behavior-state branch.
   */
  @TiMockMethod
  @Override
  public boolean isInBehaviorState(String txnId){
    return true;
  }

  @TiMockMethod
  @Override
  public Map<String, String> getFillRefAuthData(String s) {
    return null;
  }

  @TiMockMethod
  @Override
  public void submitFillRefAuthData(String s, Map<String, String> map) throws AppBizException {

  }

  @TiMockMethod
  @Override
  public Map<String, String> getFillRefAuthDatas(String s, Set<String> set) {
    return null;
  }

  /**
   * The methods from here down carry no TiMockMethod marker, unlike the four above. They still
   * return null or do nothing.
   */
  @Override
  public PartyTxnAmtQuotaInfo queryPartyTxnAmtQuota() throws AppBizException {
    return null;
  }

  @Override
  public List<TxnCollectData> getTxnCollectDataList(GetTxnCollectDataListRequest getTxnCollectDataListRequest) throws AppBizException {
    return null;
  }

  @Override
  public void submitGiveupChallenge(String giveupChallengeReason) throws AppBizException {

  }

  @Override
  public TxnCollectDetail getTxnCollectDataDetail(GetTxnCollectDataDetailRequest getTxnCollectDataDetailRequest) {
    return null;
  }

  @Override
  public void submitTxnCollectedData(SubmitTxnCollectedDataRequest submitTxnCollectedDataRequest) throws AppBizException {

  }
}
