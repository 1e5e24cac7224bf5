/*
 * Stands in for the transaction verification service. needTxnVerify returns a fixed config with
 * trace number 111111 and all four verify modes set to "0", acceptVerification returns an empty
 * result, and giveUpVerification does nothing. No state links the three calls.
 */
package me.andpay.apos.tam.mock;

import me.andpay.ac.term.api.rcs.collect.TxnElements;
import me.andpay.ac.term.api.rcs.collect.VerificationConfig;
import me.andpay.ac.term.api.rcs.collect.VerificationElements;
import me.andpay.ac.term.api.rcs.collect.VerificationResult;
import me.andpay.ac.term.api.rcs.collect.VerificationService;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockVerificationService implements VerificationService {

  @Override
  @TiMockMethod
  public VerificationConfig needTxnVerify(TxnElements txnElements) {
    
    // A new config is built on every call, and the transaction elements passed in are not read.
    VerificationConfig verificationConfig = new VerificationConfig();
    verificationConfig.setTraceNo("111111");
    verificationConfig.setVerifyMethod("test");
    verificationConfig.setVerifyCardHolderIdNoMode("0");
    verificationConfig.setVerifyCardHolderMobileNoMode("0");
    verificationConfig.setVerifyCardHolderNameMode("0");
    verificationConfig.setVerifyCardNoMode("0");
    return verificationConfig;
  }

  @Override
  @TiMockMethod
  public VerificationResult acceptVerification(VerificationElements elements) {

    return new VerificationResult();
  }

  @Override
  @TiMockMethod
  public void giveUpVerification(VerificationElements elements) {


  }

}
