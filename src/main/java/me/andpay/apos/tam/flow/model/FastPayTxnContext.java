/*
 * Serializable state shared across the fast-pay transaction steps: the chosen channel, amount,
 * verification code, trial settlement results, bind-card data, order id and response. The amount
 * is kept two ways, as a BigDecimal and as a formatted string, and the two getters reconcile them:
 * the BigDecimal wins when set, otherwise the string is parsed on read. The response getter
 * creates an empty response on first read, so it never returns null. The rest are plain getters
 * and setters with no defaults, except takePhoto, which starts false.
 */
package me.andpay.apos.tam.flow.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import me.andpay.ac.term.api.txn.TrialTxnStlResponse;
import me.andpay.ac.term.api.txn.fastpay.BoundCard;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigResponse;
import me.andpay.apos.common.util.APOSNumberFormat;
import me.andpay.apos.tam.form.FastPayTxnResponse;
import me.andpay.apos.tam.form.TxnForm;
import me.andpay.apos.tam.model.PrepareBoundCard;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class FastPayTxnContext implements Serializable {

  /**
   * Which of the three FastPayChannel values the flow is on; null until a step sets it.
   */
  private FastPayChannel mFastPayChannel;
  //交易类型
  private String txnType;
  // 交易方式
  private String txnMode;
  //金额，格式化后的
  private BigDecimal salesAmt;
  /**
   * Formatted amount string, read through getAmtFomat, which ignores it whenever salesAmt is set.
   */
  private String amtFomat;
  //短信验证码
  private String verifyCode;

  private TrialTxnStlResponse mTrialTxnStlResponse;
  private List<TrialTxnStlResponse> mTrialTxnStlResponses;

  private PrepareBoundCard mPrepareBoundCard;

  private GetBindCardAuthConfigResponse bindCardAuthConfig;

  private String orderId;

  private FastPayTxnResponse mFastPayTxnResponse;
  
  private String settleType;

  private boolean hasBoundCard;

  private TxnForm mTxnForm;
  
  private String sdkTxnStage;

  private boolean takePhoto = false;

  private List<BoundCard> boundCardList;

  private String phoneNumber;

  public FastPayChannel getFastPayChannel() {
    return mFastPayChannel;
  }

  public void setFastPayChannel(FastPayChannel fastPayChannel) {
    this.mFastPayChannel = fastPayChannel;
  }

  public String getTxnType() {
    return txnType;
  }

  public void setTxnType(String txnType) {
    this.txnType = txnType;
  }

  public String getTxnMode() {
    return txnMode;
  }

  public void setTxnMode(String txnMode) {
    this.txnMode = txnMode;
  }

  /**
   * Returns the stored amount if set; otherwise parses amtFomat with APOSNumberFormat on every
   * call without caching the result. A blank string or a parse failure yields null, because
   * salesAmt is still null at the final return.
   */
  public BigDecimal getSalesAmt() {
    if(salesAmt != null){
      return salesAmt;
    }else{
      if(StringUtil.isNotBlank(amtFomat)){
        try {
          return APOSNumberFormat.parse(amtFomat);
        }catch (Exception ex){
          // The exception is logged and swallowed, so control falls through to return null.
          LogUtil.e(getClass().getName(),"error amt",ex);
        }
      }
    }
    return salesAmt;
  }

  public void setSalesAmt(BigDecimal salesAmt) {
    this.salesAmt = salesAmt;
  }

  public String getVerifyCode() {
    return verifyCode;
  }

  public void setVerifyCode(String verifyCode) {
    this.verifyCode = verifyCode;
  }

  public String getOrderId() {
    return orderId;
  }

  public void setOrderId(String orderId) {
    this.orderId = orderId;
  }

  /**
   * When salesAmt is set, it is formatted again on every read and any string from setAmtFomat is
   * ignored. The stored string is returned only when salesAmt is null.
   */
  public String getAmtFomat() {
    if(salesAmt != null){
      return APOSNumberFormat.format(salesAmt);
    }
    return amtFomat;
  }

  public void setAmtFomat(String amtFomat) {
    this.amtFomat = amtFomat;
  }

  public TrialTxnStlResponse getTrialTxnStlResponse() {
    return mTrialTxnStlResponse;
  }

  public void setTrialTxnStlResponse(TrialTxnStlResponse trialTxnStlResponse) {
    this.mTrialTxnStlResponse = trialTxnStlResponse;
  }

  public List<TrialTxnStlResponse> getmTrialTxnStlResponses() {
    return mTrialTxnStlResponses;
  }

  public void setmTrialTxnStlResponses(List<TrialTxnStlResponse> mTrialTxnStlResponses) {
    this.mTrialTxnStlResponses = mTrialTxnStlResponses;
  }

  public PrepareBoundCard getPrepareBoundCard() {
    return mPrepareBoundCard;
  }

  public void setPrepareBoundCard(PrepareBoundCard prepareBoundCard) {
    this.mPrepareBoundCard = prepareBoundCard;
  }

  public GetBindCardAuthConfigResponse getBindCardAuthConfig() {
    return bindCardAuthConfig;
  }

  public void setBindCardAuthConfig(GetBindCardAuthConfigResponse bindCardAuthConfig) {
    this.bindCardAuthConfig = bindCardAuthConfig;
  }

  /**
   * Lazily creates and keeps an empty response so callers can fill it in place; after
   * setFastPayTxnResponse(null), the next read creates a new one.
   */
  public FastPayTxnResponse getFastPayTxnResponse() {
    if(mFastPayTxnResponse == null) {
      mFastPayTxnResponse = new FastPayTxnResponse();
    }
    return mFastPayTxnResponse;
  }

  public void setFastPayTxnResponse(FastPayTxnResponse fastPayTxnResponse) {
    this.mFastPayTxnResponse = fastPayTxnResponse;
  }

  public String getSettleType() {
    return settleType;
  }

  public void setSettleType(String settleType) {
    this.settleType = settleType;
  }

  public boolean isHasBoundCard() {
    return hasBoundCard;
  }

  public void setHasBoundCard(boolean hasBoundCard) {
    this.hasBoundCard = hasBoundCard;
  }

  public TxnForm getTxnForm() {
    return mTxnForm;
  }

  public void setTxnForm(TxnForm txnForm) {
    this.mTxnForm = txnForm;
  }

  public String getSdkTxnStage() {
    return sdkTxnStage;
  }
  
  public void setSdkTxnStage(String sdkTxnStage) {
    this.sdkTxnStage = sdkTxnStage;
  }
  
  public boolean isTakePhoto() {
    return takePhoto;
  }

  public void setTakePhoto(boolean takePhoto) {
    this.takePhoto = takePhoto;
  }

  public List<BoundCard> getBoundCardList() {
    return boundCardList;
  }

  public void setBoundCardList(List<BoundCard> boundCardList) {
    this.boundCardList = boundCardList;
  }

  public String getPhoneNumber() {
    return phoneNumber;
  }

  public void setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }

  /**
   * The three exclusive channel values stored in mFastPayChannel.
   */
  public enum FastPayChannel {
    BIND_NEW_CARD,
    REBIND_CARD,
    ALREADY_BIND_CARD
  }

}
