/*
 * Changes the settlement account in three steps: the request's password is encrypted, the update
 * is sent, and the settlement info is read back. Reading it back means the callback gets the
 * stored state rather than what was submitted. Errors go to either networkError or serverError. A
 * missing bank icon is filled in from a bank lookup by account number.
 */
package me.andpay.apos.scm.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.base.BankInfo;
import me.andpay.ac.term.api.cif.PartyInfoService;
import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.cif.SettleAccountRequest;
import me.andpay.ac.term.api.open.QueryCnapsBankCond;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.util.RSAUtil;
import me.andpay.apos.scm.callback.ChangeSettleAccountCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = ScmChangeSettleAccountAction.DOMAIN_NAME)
public class ScmChangeSettleAccountAction extends MultiAction {

  public static final String CHANGE_SETTLEMENT_ACCOUNT = "changeSettlementAccount";

  public static final String PARA_CHANGE_ACCOUNT_REQUEST = "paraChangeAccountRequest";

  public static final String DOMAIN_NAME = "/scm/changeAccount.action";

  private PartyInfoService partyInfoService;

  private UserAuthService userAuthService;

  @Inject
  private Application application;

  /**
   * The request object comes from the PARA_CHANGE_ACCOUNT_REQUEST parameter, and the encryption
   * step changes it in place before it is sent.
   */
  public ModelAndView changeSettlementAccount(ActionRequest request) {
    SettleAccountRequest changeAccountRequest = (SettleAccountRequest) request
        .getParameterValue(PARA_CHANGE_ACCOUNT_REQUEST);
    ChangeSettleAccountCallback callback = (ChangeSettleAccountCallback) request.getHandler();
    String bankName = null;
    PartySettleInfo partySettleInfo = null;
    try {
      buildEncrtptSettleAccountRequest(changeAccountRequest);
      partyInfoService.updateSettleAccountInfo(changeAccountRequest);
      partySettleInfo = partyInfoService.getPartySettleInfo();

      // The primary bank name is preferred when it is non-empty; otherwise the account's own bank
      // name is used. For example, an empty primary name with a bank name of "X" yields "X".
      if (StringUtil.isNotEmpty(partySettleInfo.getSettleAccountPrimaryBankName()))
        bankName = partySettleInfo.getSettleAccountPrimaryBankName();
      else
        bankName = partySettleInfo.getSettleAccountBankName();
    } catch (AppBizException e) {
        // Business exceptions are reported as networkError with their own localized message, not
        // the parsed message used for other failures.
        callback.networkError(e.getLocalizedMessage());
        ExceptionCollectorManager.getInstance().collectException(e, request);
        return null;  
    } catch (Throwable e) {
      String message = ErrorMsgUtil.parseError(application, e);
      // All other failures are split by ErrorMsgUtil.isNetworkError, so the caller can tell
      // connectivity problems from server errors.
      if (ErrorMsgUtil.isNetworkError(e)) {
        callback.networkError(message);
      } else {
        callback.serverError(message);
      }
      ExceptionCollectorManager.getInstance().collectException(e, request);
      return null;
    }

    if (StringUtil.isBlank(partySettleInfo.getSettleAccountBankIcon())) {
      try {
        QueryCnapsBankCond cnapsBankCond = new QueryCnapsBankCond();
        cnapsBankCond.setCardNo(partySettleInfo.getSettleAccountNo());
        List<BankInfo> bankInfos = partyInfoService.queryCnapsBank(cnapsBankCond);

        // Only the first matching bank's icon is used; a null or empty result leaves the icon
        // blank.
        if (bankInfos != null && bankInfos.size() > 0) {
          BankInfo bankInfo = bankInfos.get(0);
          partySettleInfo.setSettleAccountBankIcon(bankInfo.getIcon());
        }
      } catch (Throwable e) {
        // the bank icon is optional; a failed lookup leaves it unset
      }
    }

    callback.changeSettlementAccountSuccess(partySettleInfo, bankName);

    return null;
  }

  /**
   * If encryption yields a blank value, the plain password stays in the request and
   * transferEncrypted is not set here.
   */
  private void buildEncrtptSettleAccountRequest(SettleAccountRequest request) {
    String encryptedPassword = RSAUtil.passwordEncrypt(userAuthService,
        request.getPassword(), application);
    if(StringUtil.isNotBlank(encryptedPassword)){
      request.setPassword(encryptedPassword);
      request.setTransferEncrypted(true);
    }
  }
}
