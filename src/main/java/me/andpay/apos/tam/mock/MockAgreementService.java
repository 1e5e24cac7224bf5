/*
 * Stands in for the agreement service with fixed answers. Every query returns null or false, and
 * the upload-sign update does nothing, so callers get the same empty result whatever they pass.
 */
package me.andpay.apos.tam.mock;

import me.andpay.ac.term.api.cif.AgreementService;
import me.andpay.ac.term.api.cif.DefaultT0StlSettings;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockAgreementService implements AgreementService {


  @Override
  public DefaultT0StlSettings getDefaultT0StlSettings() {

    return null;
  }

  /* (non-Javadoc)
   * @see me.andpay.ac.term.api.cif.AgreementService#getDefaultT0StlSetting()
   */
  @Override
  @TiMockMethod
  public boolean getDefaultT0StlSetting() {

    return false;
  }

  /* (non-Javadoc)
   * @see me.andpay.ac.term.api.cif.AgreementService#setDefaultT0Stl(boolean)
   */
  @Override
  @TiMockMethod
  public boolean setDefaultT0Stl(boolean jitReview) {

    // The jitReview flag is ignored; the call reports false whatever value is passed.
    return false;
  }

  @Override
  public boolean hasDdpCardholderAgreement(String agreementCode) {

    return false;
  }

  @Override
  public AttachmentItem applyAcqAgreementSignUpload() {
    return null;
  }

  @Override
  public void updateAcqAgreementSign(AttachmentItem attachmentItem) {

  }

}
