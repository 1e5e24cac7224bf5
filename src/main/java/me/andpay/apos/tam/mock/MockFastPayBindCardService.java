/*
 * Stands in for the fast-pay card binding service with canned data, so card listing, binding,
 * paying and unbinding can run without a backend. The list and auth-config queries build fresh
 * objects filled with fixed values, and prepareBindCard and createPayOrder return fixed order ids.
 * Rebind and unbind return responses with nothing set, and the remaining calls return null or
 * zero, or do nothing. No state is kept between calls, so binding or unbinding a card never
 * changes what getBoundCardList returns later.
 */
package me.andpay.apos.tam.mock;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.txn.fastpay.BindCardIssuerInfo;
import me.andpay.ac.term.api.txn.fastpay.BoundCard;
import me.andpay.ac.term.api.txn.fastpay.CreatePayOrderRequest;
import me.andpay.ac.term.api.txn.fastpay.CreatePayOrderResponse;
import me.andpay.ac.term.api.txn.fastpay.FastPayBindCardService;
import me.andpay.ac.term.api.txn.fastpay.GetBindAuthNetConfigRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBindAuthNetConfigResponse;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigResponse;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardFrontUrlRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardFrontUrlResponse;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardIssuerListRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBoundCardListRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBoundCardListResponse;
import me.andpay.ac.term.api.txn.fastpay.GetFastPayParaSetRequest;
import me.andpay.ac.term.api.txn.fastpay.PrepareBindCardRequest;
import me.andpay.ac.term.api.txn.fastpay.PrepareBindCardResponse;
import me.andpay.ac.term.api.txn.fastpay.RebindCardRequest;
import me.andpay.ac.term.api.txn.fastpay.RebindCardResponse;
import me.andpay.ac.term.api.txn.fastpay.ResendBindVerificationCodeRequest;
import me.andpay.ac.term.api.txn.fastpay.ResendPayVerificationCodeRequest;
import me.andpay.ac.term.api.txn.fastpay.UnbindCardRequest;
import me.andpay.ac.term.api.txn.fastpay.UnbindCardResponse;
import me.andpay.ac.term.api.txn.fastpay.UpdateBindCardInfoRequest;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockFastPayBindCardService implements FastPayBindCardService {

  @Override
  @TiMockMethod
  public List<BoundCard> getBoundCardList(GetBoundCardListRequest req) {
    // A new list is built on every call, so a caller that edits it does not affect later calls. It
    // always holds exactly these two cards, whatever the request contains.
    List<BoundCard> boundCardList = new ArrayList<BoundCard>();
    BoundCard boundCard1 = new BoundCard();
    boundCard1.setIssuerName("招商银行");
    boundCard1.setCardNoDisplayValue("1332");
    boundCard1.setIssuerId("03080000");
    boundCard1.setAuthBindCardId(1889L);
    boundCard1.setStatus("1");
    boundCardList.add(boundCard1);

    // The second card uses the same issuer id as the first. It differs in issuer name, display
    // digits, bind id 1890 and status "2", so the list carries two distinct statuses.
    BoundCard boundCard2 = new BoundCard();
    boundCard2.setIssuerName("工商银行");
    boundCard2.setCardNoDisplayValue("1333");
    boundCard2.setIssuerId("03080000");
    boundCard2.setAuthBindCardId(1890L);
    boundCard2.setStatus("2");
    boundCardList.add(boundCard2);
    return boundCardList;
  }

  @Override
  public long countBoundCardList(GetBoundCardListRequest request) throws AppBizException {
    // Both counts return 0 even though getBoundCardList returns two cards, so code that checks a
    // count before fetching the list sees no cards.
    return 0;
  }

  @Override
  public long getInternalBoundCardCount(GetBoundCardListRequest request)
      throws AppBizException {
    return 0;
  }

  @Override
  public GetBoundCardListResponse getBoundCardListToObj(GetBoundCardListRequest request)
      throws AppBizException {
    return null;
  }

  @Override
  @TiMockMethod
  public GetBindCardAuthConfigResponse getBindCardAuthConfig(
      GetBindCardAuthConfigRequest req) {
    // Every check flag is switched on, so a form driven by this config asks for CVV2, expiry date,
    // cardholder name, mobile number and card number.
    GetBindCardAuthConfigResponse rst = new GetBindCardAuthConfigResponse();
    rst.setCardName("招商银行");
    rst.setIssuerName("招商银行");
    rst.setCardType("1");
    rst.setCardAssoc("1368");
    rst.setIssuerId("03080000");
    rst.setCheckCvv2(true);
    rst.setCheckExpirationDate(true);
    rst.setCheckCardholderMobileNo(true);
    rst.setCheckCardholderName(true);
    rst.setCheckCardNo(true);
    rst.setCheckCardholderMobileNo(true);
    rst.setFastPayMode("0");
    return rst;
  }

  @Override
  public GetBindCardFrontUrlResponse getBindCardFrontUrl(
      GetBindCardFrontUrlRequest request) throws AppBizException {
    return null;
  }


  @Override
  @TiMockMethod
  public PrepareBindCardResponse prepareBindCard(PrepareBindCardRequest req) {
    // The same order id and bind card id come back for every request, so repeated bindings all
    // produce identical ids.
    PrepareBindCardResponse rst = new PrepareBindCardResponse();
    rst.setOrderId("22222");
    rst.setAuthBindCardId(9999L);
    return rst;
  }

  @Override
  @TiMockMethod
  public CreatePayOrderResponse createPayOrder(CreatePayOrderRequest req) {
    CreatePayOrderResponse rst = new CreatePayOrderResponse();
    // The order id is fixed and differs from the one prepareBindCard returns.
    rst.setOrderId("111111");
    return rst;
  }

  @Override
  @TiMockMethod
  public RebindCardResponse rebindCard(RebindCardRequest req) {
    // No setters are called, so the response carries only what its constructor leaves.
    RebindCardResponse rst = new RebindCardResponse();
    return rst;
  }

  @Override
  @TiMockMethod
  public UnbindCardResponse unbindCard(UnbindCardRequest req) {
    UnbindCardResponse rst = new UnbindCardResponse();
    return rst;
  }

  @Override
  @TiMockMethod
  public void resendBindVerificationCode(ResendBindVerificationCodeRequest req) {

  }

  @Override
  @TiMockMethod
  public void resendPayVerificationCode(ResendPayVerificationCodeRequest req) {

  }

  @Override
  public void updateBindCardInfo(UpdateBindCardInfoRequest request) {
  }

  @Override
  public BizParaSet getFastPayParaSet(GetFastPayParaSetRequest req) {
    return null;
  }

  @Override
  public String getBindCardPhotoSwitch() {
    return null;
  }

  @Override
  public GetBindAuthNetConfigResponse getBindAuthNetConfig(GetBindAuthNetConfigRequest req) {
    return null;
  }

  @Override
  @TiMockMethod
  public List<BindCardIssuerInfo> getBindCardIssuerList(GetBindCardIssuerListRequest req) {
    // Returns null rather than an empty list, so code iterating the issuer list has to check for
    // null first.
    return null;
  }
}
